/*
 * Copies the newly entered quote prefix into the quotePrefixPref preference on the
 * CompositionSettings screen, as both its summary and its text.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class CompositionSettingsTextListener implements Preference.OnPreferenceChangeListener {
    final CompositionSettings screen;

    CompositionSettingsTextListener(CompositionSettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String summary = newValue.toString();
        this.screen.quotePrefixPref.setSummary(summary);
        this.screen.quotePrefixPref.setText(summary);
        // Returning false rejects the framework's own update, so the setText call above is what
        // applies the new prefix.
        return false;
    }
}
