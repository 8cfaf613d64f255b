/*
 * Handler that, for any message it receives, leaves batch mode, hides the batch footer and the
 * select-all button, redraws the adapter and unchecks all items.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideBarHandler extends Handler {
	final MessageStarList starList;


	HideBarHandler(MessageStarList starList) {
		this.starList = starList;
	}


	@Override
	public void handleMessage(Message msg) {
		starList.batchMode = false;
		starList.batchFooter.setVisibility(View.GONE);
		starList.selectAllButton.setVisibility(View.GONE);
		starList.notifyAdapterChanged();
		starList.selectAll(false);
		super.handleMessage(msg);
	}
}
