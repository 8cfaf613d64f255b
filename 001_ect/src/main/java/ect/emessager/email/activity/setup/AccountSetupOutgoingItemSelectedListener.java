package ect.emessager.email.activity.setup;

import android.view.View;
import android.widget.AdapterView;

class AccountSetupOutgoingItemSelectedListener
implements AdapterView.OnItemSelectedListener {
    final AccountSetupOutgoing screen;

    AccountSetupOutgoingItemSelectedListener(AccountSetupOutgoing screen) {
        this.screen = screen;
    }

    /**
     * Every security selection recomputes the port. Having nothing selected leaves the port
     * unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        screen.updatePortFromSecurityType();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
