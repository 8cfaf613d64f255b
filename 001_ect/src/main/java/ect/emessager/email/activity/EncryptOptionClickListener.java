/*
 * Turns clicks on the two encryption option rows, or on their checkboxes, into calls to
 * TransmissionEncrypt.selectOption. The default-key row or box selects defaultKeyRadio with 1, and
 * the transmission row or box selects transmissionRadio with 0.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class EncryptOptionClickListener implements android.view.View.OnClickListener {

    final TransmissionEncrypt transmissionEncrypt;

    EncryptOptionClickListener(TransmissionEncrypt transmissionencrypt) {
        super();
        transmissionEncrypt = transmissionencrypt;
    }

    public void onClick(View v) {
        // Each row and its checkbox share one case, so tapping either gives the same result, and
        // clicks from views with other IDs are ignored.
        switch (v.getId()) {
        case R.id.rel_default_encrypt_key:
        case R.id.ckb_default_encrypt_key:
            transmissionEncrypt.selectOption(transmissionEncrypt.defaultKeyRadio, 1);
            break;
        case R.id.rel_transmission_encrypt:
        case R.id.ckb_transmission_encrypt:
            transmissionEncrypt.selectOption(transmissionEncrypt.transmissionRadio, 0);
            break;
        }
    }
}
