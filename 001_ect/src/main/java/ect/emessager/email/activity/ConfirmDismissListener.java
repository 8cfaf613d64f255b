/*
 * Handler for a dialog's positive button, built by DialogHelper. It dismisses the managed dialog
 * by id, then runs the confirm action.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int dialogId;
    private final Runnable action;

    ConfirmDismissListener(Activity activity, int dialogId, Runnable action) {
        this.activity = activity;
        this.dialogId = dialogId;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(dialogId);
        // There is no null check here, unlike the cancel listener, so callers must always supply a
        // confirm action.
        action.run();
    }
};
