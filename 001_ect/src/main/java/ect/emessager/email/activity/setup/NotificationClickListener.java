/*
 * Preference click listener that opens the vibration pattern dialog; it returns false so the click
 * isn't consumed.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class NotificationClickListener
  implements Preference.OnPreferenceClickListener
{
  final NotificationSettings settings;

  NotificationClickListener(NotificationSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceClick(Preference preference)
  {
    this.settings.showVibratePatternDialog();
    return false;
  }
}
