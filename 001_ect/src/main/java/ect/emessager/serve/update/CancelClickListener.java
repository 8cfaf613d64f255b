/*
 * Cancel button handler for DownActivity: it raises the shared cancelled flag that the download
 * loop polls, then closes the activity.
 */
package ect.emessager.serve.update;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DownActivity activity;

	CancelClickListener(DownActivity paramDownActivity) {
		this.activity = paramDownActivity;
	}

	public void onClick(View paramView) {
		DownloadManager.cancelled = true;
		this.activity.finish();
	}
}
