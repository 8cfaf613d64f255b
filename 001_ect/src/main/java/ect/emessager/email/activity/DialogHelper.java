/*
 * Builds two-button alert dialogs for dialogs that the activity manages by id. Each button's
 * listener dismisses that id through the activity, then runs its own action. The positive action
 * is required, and the negative one may be null. The two shorter factories fix the cancel action
 * to null, and createDialogFromResource also resolves the message from a string resource.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.app.Dialog;

import ect.emessager.email.util.AlertDialogBuilder;

public class DialogHelper {
    public static Dialog createDialog(
            final Activity activity, final int id, final int titleId,
            final String message, final int okId, final int cancelId,
            final Runnable action) {
        // With no cancel action, the negative button only dismisses the dialog.
        return createDialogWithButtons(activity, id, titleId, message, okId, cancelId,
                action, null);
    }

    public static Dialog createDialogWithButtons(final Activity activity,
            final int id, final int titleId,
            final String message, final int okId, final int cancelId,
            final Runnable confirmAction, final Runnable cancelAction) {

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        builder.setTitle(titleId);
        builder.setMessage(message);

        // id must be the id the activity uses in showDialog, because both listeners dismiss by
        // that id rather than by the dialog object.
        builder.setPositiveButton(okId, new ConfirmDismissListener(activity, id, confirmAction));
        builder.setNegativeButton(cancelId, new CancelDismissListener(activity, id, cancelAction));

        return builder.create();
    }

    public static Dialog createDialogFromResource(final Activity activity, final int id, final int title,
            final int message, final int confirm, final int cancel, final Runnable confirmAction) {
        return createDialogWithButtons(activity, id, title, activity.getString(message), confirm, cancel,
                confirmAction, null);
    }
}
