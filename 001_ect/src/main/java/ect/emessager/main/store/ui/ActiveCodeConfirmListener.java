/*
 * Dialog confirm handler that sets RESULT_OK and then hands control to onActiveSuccess on the same
 * InputActiveCodeActivity, passing the activity itself and true.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ActiveCodeConfirmListener implements DialogInterface.OnClickListener {
    final InputActiveCodeActivity activity;

    ActiveCodeConfirmListener(InputActiveCodeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        activity.onActiveSuccess(activity, true);
    }
}
