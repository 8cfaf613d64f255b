/*
 * Dialog click handler that applies the chosen account to the Accounts screen, refreshes it
 * through onResume and then closes the dialog; an exception from any of these steps is swallowed,
 * so the dialog stays open.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import ect.emessager.email.AccountInfo;

class AccountDialogListener implements DialogInterface.OnClickListener {
    private final AccountInfo account;
    final Accounts accounts;

    AccountDialogListener(Accounts accounts, AccountInfo account) {
        this.accounts = accounts;
        this.account = account;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            accounts.applyAccount(this.account);
            accounts.onResume();
            dialog.dismiss();
        } catch (Exception e) {
            // ignored
        }
    }

}
