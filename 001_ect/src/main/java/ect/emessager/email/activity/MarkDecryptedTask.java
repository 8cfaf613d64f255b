/*
 * Clears the ECT_HAD_DECRYPTED flag on the given messages through the star list, then sends what=3
 * to its handler, so the message goes out only after the flags are set.
 */
package ect.emessager.email.activity;

import android.os.Message;

import ect.emessager.email.mail.Flag;

import java.util.List;

class MarkDecryptedTask implements Runnable {
	final MessageStarList starList;
	private final List messages;


	MarkDecryptedTask(MessageStarList starList, List messages) {
		this.starList = starList;
		this.messages = messages;
	}


	@Override
	public void run() {
		starList.setFlag(messages, Flag.ECT_HAD_DECRYPTED, false);
		Message msg = starList.handler.obtainMessage(3);
		starList.handler.sendMessage(msg);
	}
}
