/*
 * Resets the accounts activity's retryCount to zero on every message, whatever its what code, then
 * passes the message to the base handler.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class AccountsResetHandler extends Handler {

    final Accounts accountsActivity;

    AccountsResetHandler(Accounts accounts) {
        super();
        this.accountsActivity = accounts;
    }

    public void handleMessage(Message msg) {
        accountsActivity.retryCount = 0;
        super.handleMessage(msg);
    }
}
