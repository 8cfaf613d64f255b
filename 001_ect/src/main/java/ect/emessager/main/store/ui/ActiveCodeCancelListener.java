/*
 * Dialog button handler that records RESULT_CANCELED and then calls the activity's closeActivity,
 * so the result is already in place before closeActivity runs.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ActiveCodeCancelListener implements DialogInterface.OnClickListener {
    final InputActiveCodeActivity activity;

    ActiveCodeCancelListener(InputActiveCodeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dlg, int btn) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.closeActivity();
    }
}
