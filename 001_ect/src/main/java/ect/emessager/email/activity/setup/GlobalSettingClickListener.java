/*
 * Preference click handler that starts the SotrageSettings screen for the GlobalSetting activity's
 * account and plays the settings transition animation.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

import ect.emessager.email.util.AnimationHelper;

class GlobalSettingClickListener implements Preference.OnPreferenceClickListener {
    final GlobalSetting screen;

    GlobalSettingClickListener(GlobalSetting screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SotrageSettings.start(this.screen, this.screen.account);
        AnimationHelper.playTransition(this.screen, AnimationHelper.setAnimIds);

        // Returning false reports the click as not consumed to the preference framework.
        return false;
    }
}
