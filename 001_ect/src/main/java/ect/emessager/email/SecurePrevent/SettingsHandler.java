package ect.emessager.email.SecurePrevent;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of SettingsOperateService: locks the phone. A start carrying isCommand (a remote lock
 * command) locks for real; any other start is the demo, which the user may leave.
 */
class SettingsHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		boolean isCommand = Boolean.TRUE.equals(msg.obj);
		PhoneLocking.startLocking(SettingsOperateService.appContext, isCommand ? "" : "experience");
		super.handleMessage(msg);
	}
}
