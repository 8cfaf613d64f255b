/*
 * Handler for a dialog's negative button. It dismisses the activity-managed dialog by its id, then
 * runs an optional follow-up action.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int dialogId;
    private final Runnable action;

    CancelDismissListener(Activity activity, int dialogId, Runnable action) {
        this.activity = activity;
        this.dialogId = dialogId;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(dialogId);
        // The action may be null, because DialogHelper passes null when no cancel action is given.
        // The dialog then just closes.
        if (action != null) {
            action.run();
        }
    }
};
