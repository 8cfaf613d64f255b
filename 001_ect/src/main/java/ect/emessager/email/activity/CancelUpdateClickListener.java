/*
 * Sets the shared AppUpdater.cancelled flag to true, then closes the activity.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.util.AppUpdater;

class CancelUpdateClickListener implements android.view.View.OnClickListener {
	final CancelUpdateActivity activity;

	CancelUpdateClickListener(CancelUpdateActivity cancelUpdateActivity) {
		super();
		activity = cancelUpdateActivity;
	}

	@Override
	public void onClick(View v) {
		AppUpdater.cancelled = true;
		activity.finish();
	}
}
