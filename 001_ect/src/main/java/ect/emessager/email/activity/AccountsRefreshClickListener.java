/*
 * On click, first reloads the account list through Accounts.refreshAccounts and then plays the
 * transition animation given by AnimationHelper.setAnimIds.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.util.AnimationHelper;

class AccountsRefreshClickListener implements android.view.View.OnClickListener {

    final Accounts accountsActivity;

    AccountsRefreshClickListener(Accounts accounts) {
        super();
        this.accountsActivity = accounts;
    }

    public void onClick(View view) {
        accountsActivity.refreshAccounts();
        AnimationHelper.playTransition(accountsActivity.context, AnimationHelper.setAnimIds);
    }
}
