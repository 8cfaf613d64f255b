/*
 * Clears the stored entry password by saving an empty string under entry_password. It then removes
 * the cancel preference from the screen and resets the password settings title before dismissing
 * the dialog.
 */
package ect.emessager.email.activity.setup;

import android.content.DialogInterface;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;

class InteractionSettingsPasswordClearListener implements DialogInterface.OnClickListener {
    final InteractionSettings screen;

    InteractionSettingsPasswordClearListener(InteractionSettings screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.putEncryptedString(this.screen, "entry_password", "");
        this.screen.getPreferenceScreen().removePreference(this.screen.passwordCanelPref);
        // This restores the pref_key_password_settings title, undoing the
        // change_key_password_settings title that saving a password sets.
        this.screen.passwordSettingsPref.setTitle(this.screen.getResources().getString(R.string.pref_key_password_settings));
        dialog.dismiss();
    }
}
