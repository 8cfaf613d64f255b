/*
 * Keeps the firstListPreference list on FolderSettings showing the chosen entry's label as its
 * summary, then stores the value itself through setValue.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class FolderSettingsFirstListListener implements Preference.OnPreferenceChangeListener {
    final FolderSettings screen;

    FolderSettingsFirstListListener(FolderSettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String summary = newValue.toString();
        // For example, a value equal to the first entry value gives index 0, so entries[0] is
        // shown; a value not in the list yields -1.
        int index = screen.firstListPreference.findIndexOfValue(summary);
        screen.firstListPreference.setSummary(screen.firstListPreference.getEntries()[index]);
        screen.firstListPreference.setValue(summary);
        return false;
    }
}
