/*
 * Keeps the secondListPreference list on FolderSettings showing the chosen entry's label as its
 * summary, then stores the value itself through setValue.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class FolderSettingsSecondListListener implements Preference.OnPreferenceChangeListener {
    final FolderSettings screen;

    FolderSettingsSecondListListener(FolderSettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String summary = newValue.toString();
        // The value must match an entry value. For example, the second entry value gives index 1
        // and the summary becomes entries[1]; otherwise the index is -1.
        int index = screen.secondListPreference.findIndexOfValue(summary);
        screen.secondListPreference.setSummary(screen.secondListPreference
                .getEntries()[index]);
        screen.secondListPreference.setValue(summary);
        return false;
    }
}
