/*
 * Preference change listener that stores the chosen accountDisplayCount value and its entry label,
 * returning false since both are set by hand.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class SyncMessageListener
  implements Preference.OnPreferenceChangeListener
{
  final SyncSettings settings;

  SyncMessageListener(SyncSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String str = newValue.toString();
    int i = this.settings.accountDisplayCount.findIndexOfValue(str);
    // The value must be listed; otherwise the index is -1 and the lookup throws.
    this.settings.accountDisplayCount.setSummary(this.settings.accountDisplayCount.getEntries()[i]);
    this.settings.accountDisplayCount.setValue(str);
    return false;
  }
}
