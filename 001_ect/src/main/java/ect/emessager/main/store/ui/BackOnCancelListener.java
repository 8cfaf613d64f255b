/*
 * Turns a dialog cancel into a Back key press by calling onKeyDown on the held activity with
 * KEYCODE_BACK and a null event, so that override must accept a null KeyEvent.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackOnCancelListener implements DialogInterface.OnCancelListener {
    Activity activity;

    public BackOnCancelListener(Activity a) {
        activity = a;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
