/*
 * When the attached button becomes checked, this unchecks manualRadio so only one decryption mode
 * stays selected. When it becomes unchecked, it stores false under EMAIL_KEY_10029, the key used
 * for the automatic choice.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class DecryptionSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DecryptionMode decryptionMode;

    DecryptionSecondCheckListener(DecryptionMode decryptionmode) {
        decryptionMode = decryptionmode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag)
            decryptionMode.manualRadio.setChecked(false);
        else
            Preferences.putBoolean("EMAIL_KEY_10029", false);
    }
}
