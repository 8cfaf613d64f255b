package ect.emessager.email.util;

import android.content.Context;
import android.preference.PreferenceManager;

import ect.emessager.email.MailApp;

/**
 * The shake settings the message list reads: whether the shake feature is open to this
 * installation (the same preset check as the interaction settings) and whether a shake composes
 * a message (the "shake_send" setting of the shake settings screen).
 */
public class ShakeSettings {
	private static ShakeSettings instance;

	private final Context context;

	private ShakeSettings(Context context) {
		this.context = context;
	}

	public static synchronized ShakeSettings getInstance(Context context) {
		// a new application (as in tests) gets a new instance
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ShakeSettings(context.getApplicationContext());
		}
		return instance;
	}

	public boolean isEnabled() {
		return SettingsHolder.getInstance()
				.setPresetById(MailApp.getSpIntArray()[26]).getSettings().isEnable == 1;
	}

	public boolean isComposeEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("shake_send", true);
	}
}
