/*
 * On every message, opens ShowActivity's entry screen and finishes the activity. This is the same
 * end step as ShowCountDownTimer but without the skipTimer check.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class ShowFinishHandler extends Handler {

    final ShowActivity showActivity;

    ShowFinishHandler(ShowActivity showactivity) {
        super();
        showActivity = showactivity;
    }

    public void handleMessage(Message msg) {
        showActivity.launchEntry();
        showActivity.finish();
        super.handleMessage(msg);
    }
}
