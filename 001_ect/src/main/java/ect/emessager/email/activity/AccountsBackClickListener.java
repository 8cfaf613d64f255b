/*
 * Handles the back button on the accounts screen. When the activity was started with the
 * "just_return_contactlist" action it only finishes, so the caller reappears. Otherwise it starts
 * EMailFunctionList with FLAG_ACTIVITY_NEW_TASK and then finishes.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;

class AccountsBackClickListener implements android.view.View.OnClickListener {

    final Accounts accountsActivity;

    AccountsBackClickListener(Accounts accounts) {
        super();
        this.accountsActivity = accounts;
    }

    public void onClick(View view) {
        if ("just_return_contactlist".equals(accountsActivity.getIntent().getAction())) {
            accountsActivity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(accountsActivity.context, EMailFunctionList.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            accountsActivity.startActivity(intent);
            accountsActivity.finish();
        }
    }
}
