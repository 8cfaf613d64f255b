/*
 * Controller callback that posts message code 1 to the composer's sendHandler when a message has
 * been sent. The follow-up work therefore runs on that handler's thread rather than on the
 * callback's thread.
 */
package ect.emessager.email.activity;

import ect.emessager.email.Account;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.mail.Message;

class MessageSentListener extends MessageCallback {
	final ComposeEMail composer;

	MessageSentListener(ComposeEMail arg1) {
		this.composer = arg1;
	}

	@Override
	public void onMessageSent(Account paramAccount, String message,
			Message mailMsg) {
		android.os.Message msg = this.composer.sendHandler.obtainMessage();
		msg.what = 1;
		this.composer.sendHandler.sendMessage(msg);
	}
}
