/*
 * Countdown for ShowActivity that does nothing on each tick. When it runs out, it opens the entry
 * screen and finishes the activity, unless skipTimer has been set by then.
 */
package ect.emessager.email.activity;

import android.os.CountDownTimer;

class ShowCountDownTimer extends CountDownTimer {

    final ShowActivity showActivity;

    /**
     * l is passed to CountDownTimer as the total duration and l1 as the tick interval, both in
     * milliseconds.
     */
    ShowCountDownTimer(ShowActivity showactivity, long l, long l1) {
        super(l, l1);
        showActivity = showactivity;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        if (!showActivity.skipTimer) {
            showActivity.launchEntry();
            showActivity.finish();
        }
    }
}
