/*
 * Preference click handler that asks its CompositionSettings screen to open the outgoing setup,
 * returning true to mark the click as handled.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class CompositionSettingsAltClickListener implements Preference.OnPreferenceClickListener {
    final CompositionSettings screen;

    CompositionSettingsAltClickListener(CompositionSettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.screen.openOutgoingSetup();
        return true;
    }
}
