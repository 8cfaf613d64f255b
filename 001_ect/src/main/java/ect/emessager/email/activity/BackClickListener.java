/*
 * Closes the broadcast list only for clicks on its breakScrollingButton; clicks on any other view
 * are ignored.
 */
package ect.emessager.email.activity;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

	final BroadcastMessageList activity;

	BackClickListener(BroadcastMessageList broadcastMessageList) {
		super();
		activity = broadcastMessageList;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.breakScrollingButton)
			activity.finish();

	}
}
