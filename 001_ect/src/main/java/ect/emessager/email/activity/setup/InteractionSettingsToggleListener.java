/*
 * When the toggle preference changes, calls ContactCache2.setVipInitialized with the opposite of
 * the new checked state. It returns true so the framework stores the value.
 */
package ect.emessager.email.activity.setup;

import android.preference.Preference;

import ect.emessager.email.view.ContactCache2;

class InteractionSettingsToggleListener implements Preference.OnPreferenceChangeListener {
    final InteractionSettings screen;

    InteractionSettingsToggleListener(InteractionSettings screen) {
        this.screen = screen;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean, or the cast throws.
        ContactCache2.setVipInitialized(!((Boolean) newValue).booleanValue());
        return true;
    }
}
