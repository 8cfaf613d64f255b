/*
 * Sets the vibrate pattern list's summary to the chosen entry's label and stores the value. It
 * then calls the screen's vibrate2 with the changed preference.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class NotificationSettingsListPreferenceListener implements Preference.OnPreferenceChangeListener {
    final NotificationSettings screen;

    NotificationSettingsListPreferenceListener(NotificationSettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String summary = newValue.toString();
        // For example, the third pattern value gives index 2 and the summary shows entries[2]; a
        // value not in the list gives -1.
        int index = this.screen.vibratePatternPref.findIndexOfValue(summary);
        this.screen.vibratePatternPref.setSummary(this.screen.vibratePatternPref
                .getEntries()[index]);
        this.screen.vibratePatternPref.setValue(summary);
        // vibrate2 runs only after setValue has stored the new pattern.
        this.screen.vibrate2(preference);
        return false;
    }
}
