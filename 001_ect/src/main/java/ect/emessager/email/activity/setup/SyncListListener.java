/*
 * Preference change listener that stores the chosen folderSyncMode value and its entry label,
 * returning false since both are set by hand.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class SyncListListener
  implements Preference.OnPreferenceChangeListener
{
  final SyncSettings settings;

  SyncListListener(SyncSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String str = newValue.toString();
    int i = this.settings.folderSyncMode.findIndexOfValue(str);
    // An unlisted value gives index -1, so this lookup throws.
    this.settings.folderSyncMode.setSummary(this.settings.folderSyncMode.getEntries()[i]);
    this.settings.folderSyncMode.setValue(str);
    return false;
  }
}
