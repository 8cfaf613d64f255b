/*
 * Check listener for an option that is paired with noEncryptRadio. Checking it unchecks
 * noEncryptRadio and stores ITEM_C as true. Unchecking it stores 1 under EMAIL_KEY_10034.
 */
package ect.emessager.email.activity;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class OptionCheckListener1 implements CompoundButton.OnCheckedChangeListener {
    final ELActivity activity;

    OptionCheckListener1(ELActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton choiceButton, boolean isChecked) {
        if (isChecked) {
            // setChecked(false) on the other button fires that button's own listener, if one is
            // set.
            activity.noEncryptRadio.setChecked(false);
            Preferences.putBoolean("ITEM_C", true);
        } else {
            Preferences.putInt("EMAIL_KEY_10034", 1);
        }
    }
}
