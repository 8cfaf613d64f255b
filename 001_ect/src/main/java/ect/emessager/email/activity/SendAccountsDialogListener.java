/*
 * On a dialog click, sends a message with default fields to the Accounts screen's handler and
 * dismisses the dialog. Any exception along the way is caught and ignored, and it also skips the
 * dismiss.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.os.Message;

class SendAccountsDialogListener implements DialogInterface.OnClickListener {
    final Accounts accounts;

    SendAccountsDialogListener(Accounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Message msg = this.accounts.handler.obtainMessage();
            this.accounts.handler.sendMessage(msg);
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
