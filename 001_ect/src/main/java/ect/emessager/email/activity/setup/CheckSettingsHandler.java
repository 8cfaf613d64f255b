/*
 * Handler for the settings-check screen that sets a "has_check" flag in default shared preferences
 * when the address contains either special domain substring.
 */
package ect.emessager.email.activity.setup;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

class CheckSettingsHandler extends Handler {
	final AccountSetupCheckSettings settings;

	CheckSettingsHandler(AccountSetupCheckSettings checkSettings) {
		settings = checkSettings;
	}

	public void handleMessage(Message message) {
		if (settings.account.getEmail().indexOf("@qq") > -1
				|| settings.account.getEmail().indexOf("@foxmail") > -1) {
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(settings).edit();
			editor.putBoolean("has_check", true);
			// commit writes synchronously, so the flag is stored before this method returns.
			editor.commit();
		}
		super.handleMessage(message);

	}
}
