/*
 * Dialog button that abandons a batch selection: clears the shared itemClicked flag and batch
 * mode, unchecks every item, then closes the dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class CancelSelectionListener implements DialogInterface.OnClickListener {
	final MessageStarList starList;


	CancelSelectionListener(MessageStarList starList) {
		this.starList = starList;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		MessageStarList.itemClicked = false;
		starList.batchMode = false;
		starList.selectAll(false);
		dialog.dismiss();
	}
}
