/*
 * Preference change listener that stores the chosen idleRefreshPeriod value and its entry label,
 * returning false since both are set by hand.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class SyncFolderListener
  implements Preference.OnPreferenceChangeListener
{
  final SyncSettings settings;

  SyncFolderListener(SyncSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String str = newValue.toString();
    int i = this.settings.idleRefreshPeriod.findIndexOfValue(str);
    // The value must be listed; otherwise the index is -1 and the lookup throws.
    this.settings.idleRefreshPeriod.setSummary(this.settings.idleRefreshPeriod.getEntries()[i]);
    this.settings.idleRefreshPeriod.setValue(str);
    return false;
  }
}
