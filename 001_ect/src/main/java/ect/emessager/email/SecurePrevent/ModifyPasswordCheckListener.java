/*
 * Stores each new checked state of the attached button under EMAIL_KEY_10040, with no other effect
 * on the ModifySecurePassword screen or its views.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class ModifyPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ModifySecurePassword password;

    ModifyPasswordCheckListener(ModifySecurePassword modifysecurepassword) {
        password = modifysecurepassword;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        Preferences.putBoolean("EMAIL_KEY_10040", flag);
    }
}
