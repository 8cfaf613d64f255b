/*
 * Applies SuperActivity's resume check to a preference screen. When the service flag is set and
 * the preference allows it, the flag is cleared and EntryActivity starts with
 * SuperActivity.homeFlag.
 */
package ect.emessager.email;

import android.content.Intent;
import android.preference.PreferenceActivity;

import ect.emessager.email.activity.EntryActivity;
import ect.emessager.email.service.BootStrapStartUpService;

public class SuperPreferenceActivity extends PreferenceActivity {
	@Override
	protected void onResume() {
		super.onResume();
		if (BootStrapStartUpService.getMainActivityActive() && Preferences
				.getBoolean("EMAIL_KEY_10040",true)) {
			BootStrapStartUpService.setMainActivityActive(false);
			Intent intent = new Intent(this, EntryActivity.class);
			intent.putExtra("is_home", SuperActivity.homeFlag);
			startActivity(intent);
		}
	}
}
