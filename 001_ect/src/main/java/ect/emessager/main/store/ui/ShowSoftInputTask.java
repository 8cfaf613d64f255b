/*
 * Timer task that asks for the soft keyboard on activeCodeInput. It runs on the Timer's thread and
 * gets the InputMethodManager from that field's context, passing no flags to showSoftInput.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {
    final InputActiveCodeActivity activity;

    ShowSoftInputTask(InputActiveCodeActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void run() {
        InputMethodManager mgr = (InputMethodManager) activity.activeCodeInput
                .getContext().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(activity.activeCodeInput, 0);
    }
}
