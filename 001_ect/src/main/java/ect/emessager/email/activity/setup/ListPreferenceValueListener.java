/*
 * Change listener that sets the summary of the list given to the constructor to the chosen entry's
 * label and stores the value itself. Returning false keeps the framework from storing it again.
 */
package ect.emessager.email.activity.setup;

import android.preference.ListPreference;
import android.preference.Preference;

class ListPreferenceValueListener implements Preference.OnPreferenceChangeListener {
    private ListPreference preference;

    ListPreferenceValueListener(ListPreference pref) {
        this.preference = pref;
    }

    @Override
    public boolean onPreferenceChange(Preference changedPreference, Object newValue) {
        String value = newValue.toString();
        // For example, the first entry value gives index 0, so entries[0] is shown.
        int index = this.preference.findIndexOfValue(value);
        this.preference.setSummary(this.preference.getEntries()[index]);
        this.preference.setValue(value);
        return false;
    }
}
