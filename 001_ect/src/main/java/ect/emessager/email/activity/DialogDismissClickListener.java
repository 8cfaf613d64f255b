/*
 * Dialog button handler for Settings that dismisses its dialog, whichever button was pressed.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements android.content.DialogInterface.OnClickListener {

    final Settings settingsActivity;

    DialogDismissClickListener(Settings settings) {
        super();
        settingsActivity = settings;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
