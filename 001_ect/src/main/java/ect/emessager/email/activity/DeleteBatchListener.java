/*
 * Shows the delete progress, then posts DeleteDraftsRunnable to the list's handler with the mode
 * and the dialog; that runnable dismisses the dialog only outside the drafts view.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DeleteBatchListener implements DialogInterface.OnClickListener {
	final MessageStarList starList;
	private final int mode;


	DeleteBatchListener(MessageStarList starList2, int mode) {
		starList = starList2;
		this.mode = mode;
	}


	@Override
	public void onClick(final DialogInterface dialog, int which) {
		starList.showDeleteProgress();
		starList.handler.post(new DeleteDraftsRunnable(this, mode, dialog));
	}
}
