/*
 * Preference click handler that asks its CompositionSettings screen to open the composition setup,
 * returning true to mark the click as handled.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class CompositionSettingsClickListener implements Preference.OnPreferenceClickListener {
    final CompositionSettings screen;

    CompositionSettingsClickListener(CompositionSettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.screen.openCompositionSetup();
        return true;
    }
}
