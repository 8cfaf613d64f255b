package ect.emessager.email.statistic;

import android.content.Context;
import android.content.Intent;

import ect.emessager.email.service.CheckUpdateMessageService;

/**
 * Starts the background services of the maintenance side when the main screen comes up: the
 * automatic update check.
 */
public class ServiceStarter {

	public static void initServices(Context context) {
		Intent intent = new Intent(context, CheckUpdateMessageService.class);
		context.startService(intent);
	}
}
