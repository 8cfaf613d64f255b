/*
 * Keeps the thirdListPreference list on FolderSettings showing the chosen entry's label as its
 * summary, then stores the value through setValue.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class FolderSettingsThirdListListener implements Preference.OnPreferenceChangeListener {
    final FolderSettings screen;

    FolderSettingsThirdListListener(FolderSettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String summary = newValue.toString();
        // The value must match an entry value. For example, the last of four values gives index 3
        // and the summary becomes entries[3]; otherwise the index is -1.
        int index = screen.thirdListPreference.findIndexOfValue(summary);
        screen.thirdListPreference.setSummary(screen.thirdListPreference
                .getEntries()[index]);
        screen.thirdListPreference.setValue(summary);
        return false;
    }
}
