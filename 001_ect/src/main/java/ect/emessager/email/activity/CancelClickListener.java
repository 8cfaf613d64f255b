/*
 * Dialog cancel button: sets the broadcast flag to true in ConfigManager, then dismisses and
 * cancels the notice dialog if one is shown.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.view.View;

import ect.emessager.email.statistic.ConfigManager;

class CancelClickListener implements android.view.View.OnClickListener {
	final BroadcastMessageList activity;
    private final Context context;
	CancelClickListener(BroadcastMessageList broadcastMessageList, Context contextP) {
		super();
		activity = broadcastMessageList;
		context = contextP;
	}

	@Override
	public void onClick(View view) {
		ConfigManager.setBroadcastFlag(context, true);
		// The field stays set after closing, unlike in BroadcastHandler's message 1 path.
		if (activity.noticeDialog != null) {
			activity.noticeDialog.dismiss();
			activity.noticeDialog.cancel();
		}

	}
}
