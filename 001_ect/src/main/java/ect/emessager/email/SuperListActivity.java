/*
 * Applies SuperActivity's resume check to a list screen. When the service flag is set and the
 * preference allows it, the flag is cleared and EntryActivity opens with SuperActivity.homeFlag.
 */
package ect.emessager.email;

import android.app.ListActivity;
import android.content.Intent;

import ect.emessager.email.activity.EntryActivity;
import ect.emessager.email.service.BootStrapStartUpService;

public class SuperListActivity extends ListActivity {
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
