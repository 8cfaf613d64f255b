/*
 * When its button becomes checked, unchecks the activity's defaultKeyRadio. Becoming unchecked
 * does nothing, which mirrors TransmissionEncryptCheckListener.
 */
package ect.emessager.email.activity;

import android.widget.CompoundButton;

class DefaultEncryptCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final TransmissionEncrypt transmissionEncrypt;

    DefaultEncryptCheckListener(TransmissionEncrypt transmissionencrypt) {
        super();
        transmissionEncrypt = transmissionencrypt;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        if (isChecked) {
            transmissionEncrypt.defaultKeyRadio.setChecked(false);
        }
    }
}
