/*
 * Checks the password typed in the first InteractionSettings input against the stored entry
 * password before the screen shows dialog 0x01. An empty entry and a mismatch each show a toast
 * and leave this dialog open. Only a match shows the next dialog and dismisses this one.
 */
package ect.emessager.email.activity.setup;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;

class InteractionSettingsPasswordCheckListener implements DialogInterface.OnClickListener {
    final InteractionSettings screen;

    InteractionSettingsPasswordCheckListener(InteractionSettings screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inputPassword = this.screen.passwordFirsttInput.getText().toString();

        if (inputPassword.equals("")) {
            Toast.makeText(this.screen,
                    this.screen.getResources().getString(R.string.input_password_can_not_null),
                    2000).show();
        } else if (!inputPassword.equals(AppHelper.getEncryptedString(
                this.screen, "entry_password", ""))) {
            // Reached when the text differs from what AppHelper.getEncryptedString returns for
            // entry_password. That call defaults to an empty string when nothing is stored, and
            // empty input was already rejected above.
            Toast.makeText(this.screen,
                    this.screen.getResources().getString(R.string.input_password_not), 2000).show();
        } else if (inputPassword.equals(AppHelper.getEncryptedString(
                this.screen, "entry_password", ""))) {
            this.screen.showDialog(0x01);
            dialog.dismiss();
        }
    }
}
