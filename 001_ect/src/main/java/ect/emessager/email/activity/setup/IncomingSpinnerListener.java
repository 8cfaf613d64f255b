/*
 * Forwards every spinner selection to onIncomingTypeChanged on the incoming setup screen, whatever
 * position or id was picked.
 */
package ect.emessager.email.activity.setup;

import android.view.View;
import android.widget.AdapterView;

class IncomingSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AccountSetupIncoming owner;

    IncomingSpinnerListener(AccountSetupIncoming host) {
        this.owner = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.onIncomingTypeChanged();
    }

    /**
     * Clearing the selection triggers no update.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
