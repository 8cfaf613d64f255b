package ect.emessager.email.activity.setup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-validates the outgoing server fields after each edit, enabling Next when they are complete.
 */
class FieldTextWatcher implements TextWatcher {
    final AccountSetupOutgoing screen;

    FieldTextWatcher(AccountSetupOutgoing screen) {
        this.screen = screen;
    }

    @Override
    public void afterTextChanged(Editable s) {
        screen.complete();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
