/*
 * Preference click handler for the shake setting. It checks the preset that SettingsHolder selects
 * by entry 26 of MailApp.getSpIntArray.
 */
package ect.emessager.email.activity.setup;

import android.content.Intent;
import android.preference.Preference;

import ect.emessager.email.MailApp;
import ect.emessager.email.activity.AdvertiseSettingStore;
import ect.emessager.email.util.SettingsHolder;

class InteractionSettingsShakeClickListener implements Preference.OnPreferenceClickListener {
    final InteractionSettings screen;

    InteractionSettingsShakeClickListener(InteractionSettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // An isEnable of exactly 1 opens the ShakeOneShakeSetting activity; any other value calls
        // show with a null string on the AdvertiseSettingStore instance instead.
        if (SettingsHolder.getInstance()
                .setPresetById(MailApp.getSpIntArray()[26]).getSettings().isEnable == 1) {
            Intent intent = new Intent();
            intent.setClass(this.screen,
                ShakeOneShakeSetting.class);
            this.screen.startActivity(intent);
        } else {
            AdvertiseSettingStore.getInstance(this.screen).show((String) null);
        }

        // Either way, false is returned, so the click is reported as not consumed.
        return false;
    }
}
