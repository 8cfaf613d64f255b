/*
 * Activity base that opens EntryActivity on resume when the bootstrap service reports the main
 * activity active and the EMAIL_KEY_10040 preference is true (default true). It clears the flag
 * before starting EntryActivity, so later resumes do not repeat this until the flag is set again.
 */
package ect.emessager.email;

import android.app.Activity;
import android.content.Intent;

import ect.emessager.email.activity.EntryActivity;
import ect.emessager.email.service.BootStrapStartUpService;

public class SuperActivity extends Activity {
	public  static int  homeFlag = 0x40;

	@Override
	protected void onResume() {
		super.onResume();
		if (BootStrapStartUpService.getMainActivityActive() && Preferences
				.getBoolean("EMAIL_KEY_10040",true)) {
			BootStrapStartUpService.setMainActivityActive(false);
			Intent intent = new Intent(this, EntryActivity.class);
			intent.putExtra("is_home", homeFlag);
			startActivity(intent);
		}
	}
}
