package ect.emessager.email.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the mail service's scheduling after boot and when the connection comes back.
 */
public class BootReceiver extends CoreReceiver {

	@Override
	public Integer onReceiveCommand(Context context, Intent intent, Integer tmpWakeLockId) {
		MailService.start(context, tmpWakeLockId);
		return null;
	}
}
