package ect.emessager.email.activity;

import android.view.View;

/**
 * Second button of CancelUpdateActivity: closes the screen and lets the download go on.
 */
class LockPatternUpdateClickListener implements View.OnClickListener {
	final CancelUpdateActivity activity;

	LockPatternUpdateClickListener(CancelUpdateActivity cancelUpdateActivity) {
		activity = cancelUpdateActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
