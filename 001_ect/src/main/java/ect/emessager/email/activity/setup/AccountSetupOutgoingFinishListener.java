/*
 * Button click handler that closes the AccountSetupOutgoing activity it was built with, no matter
 * which view was clicked.
 */
package ect.emessager.email.activity.setup;

import android.view.View;

class AccountSetupOutgoingFinishListener implements View.OnClickListener {
    final AccountSetupOutgoing activity;

    AccountSetupOutgoingFinishListener(AccountSetupOutgoing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
