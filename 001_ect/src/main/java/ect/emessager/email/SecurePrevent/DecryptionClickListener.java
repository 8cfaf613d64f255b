/*
 * Routes a click on the manual or automatic decryption row, or on that row's radio button, to
 * DecryptionMode.saveChoice along with that radio and its preference key. Clicks on any other view
 * are ignored.
 */
package ect.emessager.email.SecurePrevent;

import android.view.View;

class DecryptionClickListener implements View.OnClickListener {
    final DecryptionMode decryptionMode;

    DecryptionClickListener(DecryptionMode decryptionmode) {
        decryptionMode = decryptionmode;
    }

    @Override
    public void onClick(View view) {
        if (view == decryptionMode.manualLayout || view == decryptionMode.manualRadio) {
            decryptionMode.saveChoice(decryptionMode.manualRadio, "EMAIL_KEY_10028");
        } else if (view == decryptionMode.autoLayout || view == decryptionMode.autoRadio) {
            decryptionMode.saveChoice(decryptionMode.autoRadio, "EMAIL_KEY_10029");
        }
    }
}
