/*
 * Runnable that keeps storing lockLayout's current height in failCount and sending an empty
 * message to messageHandler until that height equals screenHeight. It then posts dismissTask on
 * timeoutHandler with a 300 ms delay and returns.
 */
package ect.emessager.email.SecurePrevent;

import android.os.Handler;
import android.os.Message;

class PhoneLockingLayoutPoller implements Runnable {

	final PhoneLocking phoneLocking;

	PhoneLockingLayoutPoller(PhoneLocking context) {
		phoneLocking = context;
	}

	public void run() {
		boolean flag;
		do {
			phoneLocking.failCount = phoneLocking.lockLayout.getHeight();
			Handler handler = phoneLocking.messageHandler;
			Message message = handler.obtainMessage();
			handler.sendMessage(message);
			if (phoneLocking.failCount != phoneLocking.screenHeight) { //如果lockLayout高度不是整个屏幕高
				flag = false;
			} else {
				phoneLocking.timeoutHandler.postDelayed(phoneLocking.dismissTask, 300L);
				flag = true;
			}
		} while (!flag);
	}
}
