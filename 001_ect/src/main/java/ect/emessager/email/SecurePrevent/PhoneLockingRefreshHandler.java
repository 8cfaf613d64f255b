/*
 * Handler that, for any message, asks lockLayout to redraw through postInvalidate and makes it
 * focusable for keys and touch before passing the message to the base Handler.
 */
package ect.emessager.email.SecurePrevent;

import android.os.Handler;
import android.os.Message;

class PhoneLockingRefreshHandler extends Handler {

	final PhoneLocking phoneLocking;

	PhoneLockingRefreshHandler(PhoneLocking context) {
		phoneLocking = context;
	}

    public void handleMessage(Message msg) {
    	phoneLocking.lockLayout.postInvalidate();
    	phoneLocking.lockLayout.setFocusable(true);
    	phoneLocking.lockLayout.setFocusableInTouchMode(true);
        super.handleMessage(msg);
    }

}
