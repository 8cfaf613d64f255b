/*
 * Preference change listener that stores the chosen deletePolicy value and its entry label,
 * returning false since both are set by hand.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class SyncRingtoneListener
  implements Preference.OnPreferenceChangeListener
{
  final SyncSettings settings;

  SyncRingtoneListener(SyncSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String str = newValue.toString();
    int i = this.settings.deletePolicy.findIndexOfValue(str);
    // An unlisted value gives index -1, so this lookup throws.
    this.settings.deletePolicy.setSummary(this.settings.deletePolicy.getEntries()[i]);
    this.settings.deletePolicy.setValue(str);
    return false;
  }
}
