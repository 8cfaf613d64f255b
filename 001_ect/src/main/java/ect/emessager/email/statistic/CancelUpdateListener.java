/*
 * Cancel button of the update dialog: it clears the notice flag preference, tells any registered
 * UpdateListener the check is done, then dismisses.
 */
package ect.emessager.email.statistic;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {

	final UpdateHandler owner;

	CancelUpdateListener(UpdateHandler h) {
		owner = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// owner.owner is the UpdateManager behind the handler that built the dialog, so its
		// current context is used.
		UpdateUtils.setNoticeFlag(owner.owner.context, false);
		if (UpdateManager.getUpdateListener() != null) {
			UpdateManager.getUpdateListener().onCheckDone(owner.owner.context);
		}
		dialog.dismiss();

	}
}
