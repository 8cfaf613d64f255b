/*
 * Leaves batch selection from a dialog: queues an empty message to listRefreshHandler, closes the
 * dialog, then clears itemClicked and batch mode and unchecks every item.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.os.Message;

class ExitSelectionListener implements DialogInterface.OnClickListener {
	final MessageStarList starList;


	ExitSelectionListener(MessageStarList starList) {
		this.starList = starList;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		Message msg_1 = starList.listRefreshHandler.obtainMessage();
		starList.listRefreshHandler.sendMessage(msg_1);
		dialog.dismiss();
		MessageStarList.itemClicked = false;
		starList.batchMode = false;
		starList.selectAll(false);
	}
}
