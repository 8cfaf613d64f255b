/*
 * TextWatcher tied to the InteractionSettings screen whose three callbacks all have empty bodies,
 * so attaching it to a field adds no behaviour when text changes.
 */
package ect.emessager.email.activity.setup;

import android.text.Editable;
import android.text.TextWatcher;

class InteractionSettingsTextWatcher implements TextWatcher {
    final InteractionSettings screen;

    InteractionSettingsTextWatcher(InteractionSettings screen) {
        this.screen = screen;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
