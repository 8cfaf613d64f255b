/*
 * Preference change listener that stores the chosen maxPushFolders value and its entry label,
 * returning false since both are set by hand.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class SyncNotifyListener
  implements Preference.OnPreferenceChangeListener
{
  final SyncSettings settings;

  SyncNotifyListener(SyncSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String str = newValue.toString();
    int i = this.settings.maxPushFolders.findIndexOfValue(str);
    // An unlisted value gives index -1, so this lookup throws.
    this.settings.maxPushFolders.setSummary(this.settings.maxPushFolders.getEntries()[i]);
    this.settings.maxPushFolders.setValue(str);
    return false;
  }
}
