/*
 * Preference change listener that stores the chosen messageAge value and its entry label,
 * returning false since both are set by hand.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class SyncPeriodListener
  implements Preference.OnPreferenceChangeListener
{
  final SyncSettings settings;

  SyncPeriodListener(SyncSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String str = newValue.toString();
    int i = this.settings.messageAge.findIndexOfValue(str);
    // An unlisted value gives index -1, so this lookup throws.
    this.settings.messageAge.setSummary(this.settings.messageAge.getEntries()[i]);
    this.settings.messageAge.setValue(str);
    return false;
  }
}
