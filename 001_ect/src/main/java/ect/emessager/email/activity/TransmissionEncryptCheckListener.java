/*
 * When its button becomes checked, unchecks the activity's transmissionRadio. Becoming unchecked
 * does nothing, which mirrors DefaultEncryptCheckListener.
 */
package ect.emessager.email.activity;

import android.widget.CompoundButton;

class TransmissionEncryptCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final TransmissionEncrypt transmissionEncrypt;

    TransmissionEncryptCheckListener(TransmissionEncrypt transmissionencrypt) {
        super();
        transmissionEncrypt = transmissionencrypt;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        if (isChecked) {
            transmissionEncrypt.transmissionRadio.setChecked(false);
        }
    }
}
