/*
 * Button click handler that closes the AccountSetupOptions activity it was built with, whichever
 * view was clicked.
 */
package ect.emessager.email.activity.setup;

import android.view.View;

class AccountSetupOptionsFinishListener implements View.OnClickListener {
    final AccountSetupOptions activity;

    AccountSetupOptionsFinishListener(AccountSetupOptions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
