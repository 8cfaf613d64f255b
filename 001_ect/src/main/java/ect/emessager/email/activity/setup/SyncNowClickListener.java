/*
 * Preference click listener that sets pendingNotify, then opens the incoming server settings;
 * returning true consumes the click.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

class SyncNowClickListener
  implements Preference.OnPreferenceClickListener
{
  final SyncSettings settings;

  SyncNowClickListener(SyncSettings settings)
  {
    this.settings = settings;
  }

  public boolean onPreferenceClick(Preference preference)
  {
    this.settings.pendingNotify = true;
    this.settings.openIncomingSettings();
    return true;
  }
}
