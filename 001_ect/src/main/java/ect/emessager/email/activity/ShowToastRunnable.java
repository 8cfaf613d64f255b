/*
 * Shows a toast with the given text and duration, using the ToastHandler's view as context.
 * ToastHandler runs it with runOnUiThread.
 */
package ect.emessager.email.activity;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final ToastHandler owner;

    private final String msg;

    private final int duration;

    ShowToastRunnable(ToastHandler owner, String msg, int duration) {
        this.owner = owner;
        this.msg = msg;
        this.duration = duration;
    }

    public void run() {
        Toast.makeText(owner.view, msg, duration).show();
    }
}
