package ect.emessager.email.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Opens the app again from its launcher activity (Settings starts it before ending the
 * process), then stops.
 */
public class RestartService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (launch != null) {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(launch);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
