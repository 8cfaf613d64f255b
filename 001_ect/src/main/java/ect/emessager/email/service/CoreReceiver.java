package ect.emessager.email.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A receiver that holds a wake lock while it handles a broadcast: onReceiveCommand gets the
 * lock's id and returns it to have it released, or null when it passed the id on (to a service,
 * which releases it with releaseWakeLock).
 */
public class CoreReceiver extends BroadcastReceiver {

	public static final String WAKE_LOCK_ID = "ect.emessager.email.service.CoreReceiver.wakeLockId";

	private static final long WAKE_LOCK_TIMEOUT = 60 * 1000;

	private static final Map<Integer, PowerManager.WakeLock> wakeLocks = new HashMap<Integer, PowerManager.WakeLock>();

	private static int nextWakeLockId = 0;

	/** Takes a wake lock that ends after a minute at the latest; returns its id. */
	public static Integer getWakeLock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ECT_EMAIL:CoreReceiver");
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire(WAKE_LOCK_TIMEOUT);
		synchronized (wakeLocks) {
			Integer id = nextWakeLockId++;
			wakeLocks.put(id, wakeLock);
			return id;
		}
	}

	public static void releaseWakeLock(Context context, Integer wakeLockId) {
		if (wakeLockId == null) {
			return;
		}
		PowerManager.WakeLock wakeLock;
		synchronized (wakeLocks) {
			wakeLock = wakeLocks.remove(wakeLockId);
		}
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Integer wakeLockId = getWakeLock(context);
		try {
			wakeLockId = onReceiveCommand(context, intent, wakeLockId);
		} finally {
			releaseWakeLock(context, wakeLockId);
		}
	}

	/**
	 * Handles the broadcast; returns the wake lock id to release it, or null when kept.
	 */
	public Integer onReceiveCommand(Context context, Intent intent, Integer tmpWakeLockId) {
		return tmpWakeLockId;
	}
}
