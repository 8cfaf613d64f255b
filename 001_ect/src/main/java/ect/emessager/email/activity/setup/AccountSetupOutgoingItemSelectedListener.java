package ect.emessager.email.activity.setup;

import android.view.View;
import android.widget.AdapterView;

class AccountSetupOutgoingItemSelectedListener
implements AdapterView.OnItemSelectedListener {
    final AccountSetupOutgoing screen;

    AccountSetupOutgoingItemSelectedListener(AccountSetupOutgoing screen) {
        this.screen = screen;
    }

    private boolean laidOut;

    /**
     * Every security selection the user makes recomputes the port; the spinner's first report,
     * when it is laid out, keeps the port onCreate filled in. Having nothing selected leaves the
     * port unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (laidOut) {
            screen.updatePortFromSecurityType();
        }
        laidOut = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
