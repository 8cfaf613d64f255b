/*
 * When the attached button becomes checked, this unchecks firstPasswordRadio so the two entry
 * modes exclude each other. When it becomes unchecked, it stores false under EMAIL_KEY_10027, the
 * each-time choice key.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class EnterSecureSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EnterSecureMode enterMode;

    EnterSecureSecondCheckListener(EnterSecureMode entersecuremode) {
        enterMode = entersecuremode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag)
            enterMode.firstPasswordRadio.setChecked(false);
        else
            Preferences.putBoolean("EMAIL_KEY_10027", false);
    }
}
