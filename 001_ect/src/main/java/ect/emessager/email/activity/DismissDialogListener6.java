/*
 * Dialog button listener for Accounts that dismisses the dialog. Any Exception thrown while
 * dismissing is caught and ignored.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissDialogListener6 implements  android.content.DialogInterface.OnClickListener {
    final Accounts accounts;

    DismissDialogListener6(Accounts accounts) {
        this.accounts = accounts;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // failures while dismissing are ignored
        }
    }
}
