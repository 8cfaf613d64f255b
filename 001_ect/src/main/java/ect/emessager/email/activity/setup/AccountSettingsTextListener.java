/*
 * Copies a newly entered account description into the description preference, as both its summary
 * and its text.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class AccountSettingsTextListener implements Preference.OnPreferenceChangeListener {
    final AccountSettings settings;

    AccountSettingsTextListener(AccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String summary = newValue.toString();
        settings.descriptionPref.setSummary(summary);
        settings.descriptionPref.setText(summary);
        // Returning false vetoes the framework's own update, so the setText call above is the only
        // place the new text gets applied.
        return false;
    }
}
