/*
 * Writes the new checked state to one of two preferences, chosen by handleMode.which. The value
 * 65552 goes to EMAIL_KEY_10004 and 65553 goes to EMAIL_KEY_10006. Any other value of which stores
 * nothing at all.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class HandleModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final HandleMode handleMode;

    HandleModeCheckListener(HandleMode handlemode) {
        handleMode = handlemode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        switch (handleMode.which) {
            case 65552:
                Preferences.putBoolean("EMAIL_KEY_10004", flag);
                return;

            case 65553:
                Preferences.putBoolean("EMAIL_KEY_10006", flag);
                return;
        }
    }
}
