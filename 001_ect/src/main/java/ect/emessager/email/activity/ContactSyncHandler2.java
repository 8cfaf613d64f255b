/*
 * Runs the work for each received message on a new thread through ContactSyncTask, then removes
 * any what=1 messages still waiting in this handler's queue.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class ContactSyncHandler2 extends Handler {
	final MessageStarList starList;


	ContactSyncHandler2(MessageStarList starList) {
		this.starList = starList;
	}


	public void handleMessage(Message tar_message) {

		new Thread(new ContactSyncTask(this, tar_message)).start();
		this.removeMessages(1);
		super.handleMessage(tar_message);
	}
}
