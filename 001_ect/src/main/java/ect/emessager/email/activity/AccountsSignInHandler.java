/*
 * Reports sign-in progress to the accounts activity by message code. Code 1 sets the broadcast
 * flag and dismisses the sign-in dialog, code 2 shows the success toast and code 3 shows the
 * failure toast.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.statistic.ConfigManager;

class AccountsSignInHandler extends Handler {

    final Accounts accountsActivity;

    AccountsSignInHandler(Accounts accounts) {
        super();
        this.accountsActivity = accounts;
    }

    public void handleMessage(Message msg) {
        // Any other code is ignored here and only reaches the base handler below.
        switch (msg.what) {
        case 1: // '\001'
            // The flag is set before the dismissal, and signInDialog must already exist when code
            // 1 arrives because it is dismissed without a null check.
            ConfigManager.setBroadcastFlag(accountsActivity.context, true);
            accountsActivity.signInDialog.dismiss();
            break;
        case 2: // '\002'
            Toast.makeText(accountsActivity.context,
                    accountsActivity.getResources().getString(R.string.action_sign_in_success), 2000)
                    .show();
            break;
        case 3: // '\003'
            Toast.makeText(accountsActivity.context,
                    accountsActivity.getResources().getString(R.string.action_sign_in_fail), 2000)
                    .show();
            break;
        }
        super.handleMessage(msg);
    }
}
