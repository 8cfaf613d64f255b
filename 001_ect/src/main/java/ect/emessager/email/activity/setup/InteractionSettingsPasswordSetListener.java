/*
 * Saves a new entry password from the two InteractionSettings input fields when they match. Both
 * fields empty shows the cannot-be-empty toast, and different texts show the mismatch toast; in
 * both cases the dialog stays open. On a match the password is stored with
 * AppHelper.putEncryptedString, the settings preference is retitled to its change form, and the
 * cancel preference is added back before the dialog closes.
 */
package ect.emessager.email.activity.setup;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;

class InteractionSettingsPasswordSetListener implements DialogInterface.OnClickListener {
    final InteractionSettings screen;

    InteractionSettingsPasswordSetListener(InteractionSettings screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String firstPassward = this.screen.passwordFirsttInput.getText().toString();
        String secondPassward = this.screen.passwordAgainInput.getText().toString();

        // Only both fields empty counts as empty. For example, "abc" with an empty second field
        // fails the equality test below and shows the mismatch toast.
        if (firstPassward.equals("") && secondPassward.equals("")) {
            Toast.makeText(this.screen,
                    this.screen.getResources().getString(R.string.input_password_can_not_null), 2000).show();
        } else if (!secondPassward.equals(firstPassward)) {
            Toast.makeText(this.screen,
                    this.screen.getResources().getString(R.string.input_password_not), 2000).show();
        } else if (secondPassward.equals(firstPassward)) {
            AppHelper.putEncryptedString(this.screen, "entry_password", secondPassward);
            Toast.makeText(this.screen,
                    this.screen.getResources().getString(R.string.input_password_save), 2000).show();
            this.screen.passwordSettingsPref.setTitle(this.screen.getResources().getString(R.string.change_key_password_settings));
            this.screen.getPreferenceScreen().addPreference(this.screen.passwordCanelPref);
            dialog.dismiss();
        }
    }
}
