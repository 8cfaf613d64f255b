/*
 * Dialog button handler for InteractionSettings that only dismisses the dialog it was clicked in,
 * whatever button was pressed.
 */
package ect.emessager.email.activity.setup;

import android.content.DialogInterface;

class InteractionSettingsDialogDismissListener implements DialogInterface.OnClickListener {
    final InteractionSettings screen;

    InteractionSettingsDialogDismissListener (InteractionSettings screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
