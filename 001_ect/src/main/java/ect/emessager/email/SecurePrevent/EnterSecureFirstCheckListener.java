/*
 * When the attached button becomes checked, this unchecks eachTimeRadio so the two entry modes
 * exclude each other. When it becomes unchecked, it stores false under EMAIL_KEY_10026, the
 * first-password choice key.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class EnterSecureFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EnterSecureMode enterMode;

    EnterSecureFirstCheckListener(EnterSecureMode entersecuremode) {
        enterMode = entersecuremode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag)
            enterMode.eachTimeRadio.setChecked(false);
        else
            Preferences.putBoolean("EMAIL_KEY_10026", false);
    }
}
