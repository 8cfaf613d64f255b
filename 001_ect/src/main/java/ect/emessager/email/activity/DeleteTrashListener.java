/*
 * Shows the delete progress, then posts DeleteTrashRunnable with the mode to the list's handler,
 * so the deletion runs after this click returns.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DeleteTrashListener implements DialogInterface.OnClickListener {
	final MessageStarList starList;
	private final int mode;


	DeleteTrashListener(MessageStarList starList2, int mode) {
		starList = starList2;
		this.mode = mode;
	}


	@Override
	public void onClick(final DialogInterface dialog, int which) {
		starList.showDeleteProgress();
		starList.handler.post(new DeleteTrashRunnable(this, mode));
	}
}
