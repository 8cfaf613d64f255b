/*
 * Preference change listener for the shake switch that starts the sensor service when it is turned
 * on and stops it when it is turned off.
 */
package ect.emessager.email.activity.setup;

import android.content.Intent;
import android.preference.Preference;

import ect.emessager.email.service.SensorReceiver;

class ShakeToggleListener
  implements Preference.OnPreferenceChangeListener
{
  final ShakeOneShakeSetting settings;

  ShakeToggleListener(ShakeOneShakeSetting settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // newValue must be a Boolean, as a checkbox-style preference supplies.
    if (((Boolean)newValue).booleanValue())
    {
      Intent startIntent = new Intent();
      startIntent.setClass(this.settings.context, SensorReceiver.class);
      this.settings.context.startService(startIntent);
      // Both branches return true, so the switch keeps its new state.
      return true;
    }
    Intent stopIntent = new Intent();
    stopIntent.setClass(this.settings.context, SensorReceiver.class);
    this.settings.context.stopService(stopIntent);
    return true;
  }
}
