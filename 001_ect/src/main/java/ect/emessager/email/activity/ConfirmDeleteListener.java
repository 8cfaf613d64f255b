/*
 * On confirmation, shows dialog 16, queues a what=1 message carrying the mode to the contact sync
 * handler, then dismisses the dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.os.Message;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final MessageStarList starList;

	private final int mode;


	ConfirmDeleteListener(MessageStarList starList2, int mode) {
		starList = starList2;
		this.mode = mode;
	}


	public void onClick(DialogInterface dialog, int which) {
		starList.showDialog(16);
		Message msg_1 = starList.contactSyncHandler.obtainMessage();
		msg_1.what = 1;
		// ContactSyncTask reads arg1 as its sync action.
		msg_1.arg1 = mode;
		starList.contactSyncHandler.sendMessage(msg_1);
		dialog.dismiss();
	}
}
