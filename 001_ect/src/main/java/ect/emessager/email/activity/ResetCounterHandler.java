/*
 * Handler that sets the activity's backPressCount back to 0 for any message it receives, whatever
 * its what value.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class ResetCounterHandler extends Handler {
	final EMailFunctionList	activity;

	ResetCounterHandler(final EMailFunctionList activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void handleMessage(final Message msg) {
		this.activity.backPressCount = 0;
		super.handleMessage(msg);
	}
}
