package ect.emessager.email.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's background services: each start command goes to startService, and the wake
 * lock a CoreReceiver passed on in the intent (CoreReceiver.WAKE_LOCK_ID) is released after it.
 */
public abstract class CoreService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Integer wakeLockId = null;
		if (intent != null && intent.hasExtra(CoreReceiver.WAKE_LOCK_ID)) {
			wakeLockId = intent.getIntExtra(CoreReceiver.WAKE_LOCK_ID, -1);
		}
		try {
			startService(intent, startId);
		} finally {
			CoreReceiver.releaseWakeLock(this, wakeLockId);
		}
		return START_NOT_STICKY;
	}

	/** Handles one start command; intent may be null when the system restarts the service. */
	public abstract void startService(Intent intent, int startId);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
