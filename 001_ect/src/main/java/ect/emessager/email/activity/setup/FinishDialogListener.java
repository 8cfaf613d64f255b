/*
 * Closes the activity held by the settings-check host whenever a dialog button wired to this
 * listener is pressed; the button index is ignored.
 */
package ect.emessager.email.activity.setup;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final CheckSettingsHost owner;

    FinishDialogListener(CheckSettingsHost host) {
        this.owner = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
