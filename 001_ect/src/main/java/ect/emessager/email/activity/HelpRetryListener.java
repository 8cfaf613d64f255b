/*
 * Reruns the help activity's last-page handler on click. Any exception it throws is dropped, so
 * the click cannot crash the activity.
 */
package ect.emessager.email.activity;

import android.view.View;

class HelpRetryListener implements View.OnClickListener {

	final ImageHelpActivity activity;

	HelpRetryListener(ImageHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		try {
			activity.onLastPageSwiped();
		} catch (Exception e) {
			// ignored
		}
	}
}
