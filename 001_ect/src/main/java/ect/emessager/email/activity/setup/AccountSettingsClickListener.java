/*
 * Handles a click on an account settings preference. It opens DisplaySettings for the
 * AccountSettings screen's account, then plays the settings transition animation.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

import ect.emessager.email.util.AnimationHelper;

class AccountSettingsClickListener implements Preference.OnPreferenceClickListener {
    final AccountSettings settings;

    AccountSettingsClickListener(AccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DisplaySettings.launch(settings, settings.account);
        AnimationHelper.playTransition(settings, AnimationHelper.setAnimIds);
        // Returning false tells the preference framework the click was not consumed here.
        return false;
    }
}
