/*
 * Click handler that first stores a broadcast flag in configuration and then closes the dialog
 * held by the Accounts screen.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.view.View;

import ect.emessager.email.statistic.ConfigManager;

class AccountsDismissListener implements View.OnClickListener {

    final Accounts accounts;
    private final Context context;

    AccountsDismissListener(final Accounts accounts, final Context context) {
        this.accounts = accounts;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ConfigManager.setBroadcastFlag(context, true);
        // Both calls are made; cancel() also notifies a cancel listener if one is set on the
        // dialog.
        accounts.dialog.dismiss();
        accounts.dialog.cancel();
    }

}
