/*
 * Preference change listener that applies a new shake sensitivity to the sensor receiver;
 * returning true lets the preference save it.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

import ect.emessager.email.service.SensorReceiver;

class ShakeSensitivityListener
  implements Preference.OnPreferenceChangeListener
{
  final ShakeOneShakeSetting settings;

  ShakeSensitivityListener(ShakeOneShakeSetting settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // The new value must be numeric text, or parseInt throws.
    SensorReceiver.setDelicacy(Integer.parseInt(newValue.toString()));
    return true;
  }
}
