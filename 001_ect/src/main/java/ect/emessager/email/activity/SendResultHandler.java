/*
 * Handles completion signals from the compose screen. Code 1 updates and closes the send progress
 * dialog, finishes sending, closes the activity and plays the return transition. Code 3 closes the
 * action progress dialog, and other codes are ignored.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;

class SendResultHandler extends Handler {
	final ComposeEMail composer;

	SendResultHandler(ComposeEMail arg5) {
		super();
		this.composer = arg5;
	}

	public void handleMessage(Message arg7) {
		switch (arg7.what) {
		case 1: {
			// Each dialog step checks for null and isShowing, so it is skipped when the dialog was
			// never created or is already closed.
			if ((composer.sendProgressDialog != null) && (composer.sendProgressDialog.isShowing())) {
				composer.sendProgressDialog.setMessage(composer.getString(R.string.email_ready_to_send));
			}
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if ((composer.sendProgressDialog != null) && (composer.sendProgressDialog.isShowing())) {
				composer.sendProgressDialog.cancel();
				composer.sendProgressDialog.dismiss();
			}
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			composer.finishSending();
			composer.finish();
			AnimationHelper.playTransition(composer.context, AnimationHelper.returnAnimIds);
		}
			break;
		case 3:
			if (composer.actionProgressDialog != null) {
				composer.actionProgressDialog.cancel();
				composer.actionProgressDialog.dismiss();
			}
			break;
		}
		// Pending messages with the same code are then removed, so queued duplicates, such as a
		// second sent notice, are not handled again.
		removeMessages(arg7.what);
		super.handleMessage(arg7);
	}
}
