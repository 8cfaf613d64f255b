/*
 * Preference click listener that opens composition settings for the account being edited and plays
 * the settings transition animation.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

import ect.emessager.email.util.AnimationHelper;

class CompositionSettingsOpenListener
  implements Preference.OnPreferenceClickListener
{
  final AccountSettings settings;

  CompositionSettingsOpenListener(AccountSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceClick(Preference preference)
  {
    CompositionSettings.start(this.settings, this.settings.account);
    AnimationHelper.playTransition(this.settings, AnimationHelper.setAnimIds);
    // Returning false leaves the click unconsumed, so the preference's default handling still
    // runs.
    return false;
  }
}
