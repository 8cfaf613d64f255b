/*
 * Preference change listener that writes the chosen vibrate count into the preference's value and
 * summary, then calls vibrate2.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class NotificationSummaryListener
  implements Preference.OnPreferenceChangeListener
{
  final NotificationSettings settings;

  NotificationSummaryListener(NotificationSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    String str = newValue.toString();
    this.settings.vibrateTimesPref.setSummary(str);
    this.settings.vibrateTimesPref.setValue(str);
    this.settings.vibrate2(preference);
    // False stops the framework storing the value again, since it was set above.
    return false;
  }
}
