/*
 * Button listener for the settings-failure dialog that clears the pending finish request, notifies
 * the check handler, and closes the check screen.
 */
package ect.emessager.email.activity.setup;

import android.content.DialogInterface;

class FailureDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	final FailureDialogRunnable owner;

	FailureDialogClickListener(FailureDialogRunnable failureDialogRunnable) {
		owner = failureDialogRunnable;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		owner.settings.finishRequested = false;
		// Addresses containing either special domain substring skip the handler message.
		if (owner.settings.account.getEmail().indexOf("@qq") <= -1
				&& owner.settings.account.getEmail().indexOf("@foxmail") <= -1)
			owner.settings.handler.obtainMessage().sendToTarget();
		owner.settings.finish();
	}
}
