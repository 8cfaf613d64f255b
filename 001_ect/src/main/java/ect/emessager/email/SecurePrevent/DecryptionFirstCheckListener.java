/*
 * When the attached button becomes checked, this unchecks autoRadio so only one decryption mode
 * stays selected. When it becomes unchecked, it stores false under EMAIL_KEY_10028, the key used
 * for the manual choice.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class DecryptionFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DecryptionMode decryptionMode;

    DecryptionFirstCheckListener(DecryptionMode decryptionmode) {
        decryptionMode = decryptionmode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag)
            decryptionMode.autoRadio.setChecked(false);
        else
            Preferences.putBoolean("EMAIL_KEY_10028", false);
    }
}
