/*
 * Reusable change listener that shows the chosen entry's label as the summary of the list passed
 * to the constructor and stores the value with setValue. It acts on that list, not on the
 * changedPreference argument.
 */
package ect.emessager.email.activity.setup;

import android.preference.ListPreference;
import android.preference.Preference;

public class ListPreferenceSummaryListener implements Preference.OnPreferenceChangeListener {
    private ListPreference preference;

    public ListPreferenceSummaryListener(ListPreference pref) {
        this.preference = pref;
    }

    @Override
    public boolean onPreferenceChange(Preference changedPreference, Object newValue) {
        String summary = newValue.toString();
        // For example, the second entry value gives index 1 and the summary becomes entries[1]; -1
        // means the value is not in the list.
        int index = this.preference.findIndexOfValue(summary);
        this.preference.setSummary(this.preference.getEntries()[index]);
        this.preference.setValue(summary);
        return false;
    }
}
