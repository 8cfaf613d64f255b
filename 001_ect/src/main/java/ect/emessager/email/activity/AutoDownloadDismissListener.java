/*
 * Dismiss button handler: writes false under the default-preferences key MUMM_10019 and closes the
 * activity.
 */
package ect.emessager.email.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class AutoDownloadDismissListener implements View.OnClickListener {
	final AlertAutoDownloadActivity activity;
	AutoDownloadDismissListener(AlertAutoDownloadActivity alertAutoDownloadActivity) {
		super();
		activity = alertAutoDownloadActivity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		android.content.SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("MUMM_10019", false);
		// commit writes synchronously, so the value is stored before finish runs.
		editor.commit();
		activity.finish();
	}
}
