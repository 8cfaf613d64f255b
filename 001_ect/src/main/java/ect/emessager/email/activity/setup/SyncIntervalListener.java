/*
 * Preference change listener that stores the chosen accountCheckFrequency value and its entry
 * label, returning false since both are set by hand.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class SyncIntervalListener
  implements Preference.OnPreferenceChangeListener
{
  final SyncSettings settings;

  SyncIntervalListener(SyncSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String str = newValue.toString();
    int i = this.settings.accountCheckFrequency.findIndexOfValue(str);
    // The value must be listed; otherwise the index is -1 and the lookup throws.
    this.settings.accountCheckFrequency.setSummary(this.settings.accountCheckFrequency.getEntries()[i]);
    this.settings.accountCheckFrequency.setValue(str);
    return false;
  }
}
