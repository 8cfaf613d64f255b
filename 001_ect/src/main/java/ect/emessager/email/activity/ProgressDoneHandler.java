/*
 * Ends a contact sync: closes the progress dialog if it exists and is showing, clears itemClicked,
 * batch mode and the contact observer's isRegistered flag, and unchecks all items.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

import ect.emessager.email.service.SystemContactContentObserver;

class ProgressDoneHandler extends Handler {
	final MessageStarList starList;


	ProgressDoneHandler(MessageStarList starList) {
		this.starList = starList;
	}


	@Override
	public void handleMessage(Message msg) {
		if (starList.addDialog != null && starList.addDialog.isShowing()) {
			starList.addDialog.dismiss();
		}
		MessageStarList.itemClicked = false;
		starList.batchMode = false;
		SystemContactContentObserver.isRegistered = false;
		starList.selectAll(false);
		super.handleMessage(msg);
	}
}
