/*
 * Closes the owning incoming-server setup screen by calling finish when the watched view is
 * clicked.
 */
package ect.emessager.email.activity.setup;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AccountSetupIncoming owner;

    FinishClickListener(AccountSetupIncoming host) {
        this.owner = host;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
