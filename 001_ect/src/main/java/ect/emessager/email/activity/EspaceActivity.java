package ect.emessager.email.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import ect.emessager.email.R;

/**
 * eSpace: opens the eShop app (a separate app, started by its package name) and closes; without
 * eShop it says so.
 */
public class EspaceActivity extends Activity {
	static final String ESHOP_PACKAGE = "ect.emessager.eshop";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getPackageManager().getLaunchIntentForPackage(ESHOP_PACKAGE);
		if (intent != null) {
			startActivity(intent);
		} else {
			Toast.makeText(this, R.string.espace_not_installed, Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
