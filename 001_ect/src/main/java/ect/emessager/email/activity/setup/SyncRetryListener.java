/*
 * Preference change listener that stores the chosen autodownloadSize value and its entry label,
 * returning false since both are set by hand.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class SyncRetryListener
  implements Preference.OnPreferenceChangeListener
{
  final SyncSettings settings;

  SyncRetryListener(SyncSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String str = newValue.toString();
    int i = this.settings.autodownloadSize.findIndexOfValue(str);
    // An unlisted value gives index -1, so this lookup throws.
    this.settings.autodownloadSize.setSummary(this.settings.autodownloadSize.getEntries()[i]);
    this.settings.autodownloadSize.setValue(str);
    return false;
  }
}
