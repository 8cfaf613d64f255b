/*
 * Keeps the showPicturesPreference list on DisplaySettings showing the chosen entry's label as its
 * summary, then stores the value through setValue.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class DisplaySettingsSecondListListener implements Preference.OnPreferenceChangeListener {
    final DisplaySettings screen;

    DisplaySettingsSecondListListener(DisplaySettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String summary = newValue.toString();
        // The value must match an entry value. For example, the third value gives index 2 and the
        // summary becomes entries[2]; findIndexOfValue returns -1 for a value not in the list.
        int index = screen.showPicturesPreference.findIndexOfValue(summary);
        screen.showPicturesPreference.setSummary(screen.showPicturesPreference.getEntries()[index]);
        screen.showPicturesPreference.setValue(summary);
        return false;
    }
}
