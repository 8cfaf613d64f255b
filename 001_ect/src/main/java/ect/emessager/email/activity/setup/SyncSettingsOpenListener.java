/*
 * Preference click listener that launches sync settings for the account being edited, plays the
 * settings transition, and returns false so default click handling continues.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

import ect.emessager.email.util.AnimationHelper;

class SyncSettingsOpenListener
  implements Preference.OnPreferenceClickListener
{
  final AccountSettings settings;

  SyncSettingsOpenListener(AccountSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceClick(Preference preference)
  {
    SyncSettings.launch(this.settings, this.settings.account);
    AnimationHelper.playTransition(this.settings, AnimationHelper.setAnimIds);
    return false;
  }
}
