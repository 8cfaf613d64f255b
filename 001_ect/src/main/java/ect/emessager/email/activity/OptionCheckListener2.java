/*
 * Check listener for an option that is paired with hardEncryptRadio. Checking it unchecks
 * hardEncryptRadio and stores ITEM_C as true. Unchecking it stores 2 under EMAIL_KEY_10034.
 */
package ect.emessager.email.activity;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class OptionCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final ELActivity activity;

    OptionCheckListener2(ELActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton choiceButton, boolean isChecked) {
        if (isChecked) {
            // setChecked(false) on the other button fires that button's own listener, if one is
            // set.
            activity.hardEncryptRadio.setChecked(false);
            Preferences.putBoolean("ITEM_C", true);
        } else {
            Preferences.putInt("EMAIL_KEY_10034", 2);
        }
    }
}
