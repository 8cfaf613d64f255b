/*
 * Runs the composer's pending action, then posts message code 3 to the composer's sendHandler to
 * signal that it has finished.
 */
package ect.emessager.email.activity;

import android.os.Message;

class ActionRunnable implements Runnable {
	final ComposeEMail composer;

	ActionRunnable(ComposeEMail arg1) {
		this.composer = arg1;
	}

	public void run() {
		composer.performPendingAction();
		Message msg = composer.sendHandler.obtainMessage(3);
		composer.sendHandler.sendMessage(msg);
	}
}
