/*
 * Keeps the hideButtonsPreference list on DisplaySettings showing the label of the chosen value as
 * its summary, then stores the value through setValue.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class DisplaySettingsFirstListListener implements Preference.OnPreferenceChangeListener {
    final DisplaySettings screen;

    DisplaySettingsFirstListListener(DisplaySettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String summary = newValue.toString();
        // The new value must be one of the list's entry values. For example, the second value
        // gives index 1, so entries[1] becomes the summary; an unknown value gives -1.
        int index = screen.hideButtonsPreference.findIndexOfValue(summary);
        screen.hideButtonsPreference.setSummary(screen.hideButtonsPreference.getEntries()[index]);
        screen.hideButtonsPreference.setValue(summary);
        return false;
    }
}
