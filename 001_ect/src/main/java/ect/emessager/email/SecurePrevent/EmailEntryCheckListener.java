/*
 * On every change, saves passwordCheckBox's current state under EMAIL_KEY_10031 and then refreshes
 * the entry summary. Turning the box off also stores an empty encoded string under
 * EMAIL_KEY_19999.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class EmailEntryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EmailEntry entry;

    EmailEntryCheckListener(EmailEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        Preferences.putBoolean("EMAIL_KEY_10031", entry.passwordCheckBox.isChecked());
        entry.refreshSummary();
        if (!flag)
            Preferences.putEncodedString("EMAIL_KEY_19999", "");
    }
}
