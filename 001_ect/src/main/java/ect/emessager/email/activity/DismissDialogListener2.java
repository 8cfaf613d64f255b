/*
 * Dialog button handler that only closes the dialog whose button was clicked, running no other
 * action.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final EMailContactList activity;

    DismissDialogListener2(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
