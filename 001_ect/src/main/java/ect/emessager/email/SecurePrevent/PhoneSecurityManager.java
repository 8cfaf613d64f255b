package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.telephony.SmsManager;

import ect.emessager.email.util.SettingsHelper;

/**
 * Anti-theft actions on this phone: sounds the alarm and finds the phone's position. The position
 * goes to the registered TextCallback as "latitude,longitude" ("" when none is known).
 */
class PhoneSecurityManager {

	private static TextCallback callback;

	private Ringtone ringtone;
	private boolean experienceMode = false;

	static void setCallback(TextCallback textCallback) {
		callback = textCallback;
	}

	void setExperienceMode(boolean experience) {
		experienceMode = experience;
	}

	/**
	 * Sounds the alarm at full alarm volume: the system alarm sound when ESEC1019 is chosen, else
	 * the ringtone. In experience mode the volume is left as it is. A non-empty number is sent
	 * the text as a reply.
	 */
	void startAlarm(Context context, String number, boolean keepVolume, String text) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (!experienceMode && !keepVolume) {
			audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
		}
		Uri uri = RingtoneManager.getDefaultUri(SettingsHelper.getBooleanSetting("ESEC1019", false)
				? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_RINGTONE);
		setAlarmPlaying(false);
		ringtone = RingtoneManager.getRingtone(context, uri);
		if (ringtone != null) {
			ringtone.setStreamType(AudioManager.STREAM_ALARM);
			ringtone.play();
		}
		if (!"".equals(number)) {
			SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
		}
	}

	/** Only stopping is asked for: false stops a playing alarm. */
	void setAlarmPlaying(boolean playing) {
		if (!playing && ringtone != null) {
			ringtone.stop();
			ringtone = null;
		}
	}

	/**
	 * Reports the newest last-known position of the GPS and network providers.
	 */
	static void requestLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = null;
			try {
				location = manager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			}
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		if (callback != null) {
			callback.onTextReceived(best == null ? "" : best.getLatitude() + "," + best.getLongitude());
		}
	}
}
