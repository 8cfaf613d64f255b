/*
 * Click handler placed on each account row's icon area by the adapter; its onClick body is empty,
 * so a click changes nothing.
 */
package ect.emessager.email.activity;

import android.view.View;

class AccountClickListener implements android.view.View.OnClickListener {
    final AccountsAdapter adapter;

    AccountClickListener(AccountsAdapter mAccountsAdapter) {
        super();
        adapter = mAccountsAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}
