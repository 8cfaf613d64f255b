/*
 * Dialog button handler that only sets RESULT_OK on InputActiveCodeActivity and does nothing else
 * on the click, leaving the activity open.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.DialogInterface;

class SetResultOkListener implements DialogInterface.OnClickListener {
    final InputActiveCodeActivity activity;

    SetResultOkListener(InputActiveCodeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
    }
}
