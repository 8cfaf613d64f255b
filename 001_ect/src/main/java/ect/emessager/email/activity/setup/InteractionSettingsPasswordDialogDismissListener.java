/*
 * Dialog button handler for InteractionSettings that only dismisses the dialog it was clicked in,
 * whichever button was pressed.
 */
package ect.emessager.email.activity.setup;

import android.content.DialogInterface;

class InteractionSettingsPasswordDialogDismissListener implements DialogInterface.OnClickListener {
    final InteractionSettings screen;

    InteractionSettingsPasswordDialogDismissListener(InteractionSettings screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
