/*
 * Stores the picked ringtone string under the account_ringtone key in the SharedPreferences given
 * to the constructor. It shows the same string as the ringtone preference's summary.
 */
package ect.emessager.email.activity.setup;

import android.content.SharedPreferences;
import android.preference.Preference;

class NotificationSettingsRingtoneListener implements Preference.OnPreferenceChangeListener {
    private final SharedPreferences preferences;
    final NotificationSettings screen;

    NotificationSettingsRingtoneListener(NotificationSettings screen,
            SharedPreferences preferences) {
        this.screen = screen;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // commit writes the value before the summary is updated.
        this.preferences.edit()
                .putString("account_ringtone", newValue.toString())
                .commit();
        this.screen.ringtonePref.setSummary(newValue.toString());
        // Returning false keeps the preference itself from also recording the new value.
        return false;
    }
}
