/*
 * Closes the accounts activity when the attached view is clicked, with no other effect.
 */
package ect.emessager.email.activity;

import android.view.View;

class AccountsFinishClickListener implements android.view.View.OnClickListener {

    final Accounts accountsActivity;

    AccountsFinishClickListener(Accounts accounts) {
        super();
        this.accountsActivity = accounts;
    }

    public void onClick(View view) {
        accountsActivity.finish();
    }

}
