/*
 * Asks the shared MessagingController to send the account's pending outgoing messages with no
 * callback, then shows a toast.
 */
package ect.emessager.email.activity;

import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;

class SendPendingMailRunnable2 implements Runnable {
	final MessageStarList starList;


	SendPendingMailRunnable2(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void run() {

		MessagingController.getInstance(starList.getApplication()).sendPendingMessages((Account) starList.account, (MessageCallback) null);
		// Toast.makeText needs a thread with a Looper, so this runnable must run on such a thread,
		// for example the main thread.
		Toast.makeText(starList,
				starList.getString(R.string.notification_bg_send_title), 2000).show();
	}
}
