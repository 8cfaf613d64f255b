package ect.emessager.email.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ect.emessager.email.util.NetworkUtil;

/**
 * Alarm every thirty minutes that lets NetworkUtil decide whether the notices are fetched again
 * (after an hour on Wi-Fi, a day on a mobile network).
 */
public class NotifictionUpdate extends BroadcastReceiver {

	public static final long thirtyMinutesMs = 30 * 60 * 1000L;

	public static final long oneHourMs = 60 * 60 * 1000L;

	public static final long oneDayMs = 24 * oneHourMs;

	public static void scheduleUpdates(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0,
				new Intent(context, NotifictionUpdate.class), PendingIntent.FLAG_IMMUTABLE);
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis()
				+ thirtyMinutesMs, thirtyMinutesMs, pending);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkUtil.triggerNotificationUpdate(context);
	}
}
