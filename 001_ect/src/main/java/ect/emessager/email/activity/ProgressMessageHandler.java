/*
 * Moves the activity's progress dialog to the Integer in msg.obj for messages with what 1, and
 * ignores every other code.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler extends Handler {
    final EMailContactList activity;

    ProgressMessageHandler(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                if (activity.progressDialog != null) {
                    // obj must be a non-null Integer for messages with what 1, or the unboxing
                    // fails.
                    activity.progressDialog.setProgress((Integer) msg.obj);
                }
                // Removes progress messages still queued behind this one, so a burst of updates
                // causes fewer redraws.
                removeMessages(1);
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
