/*
 * Dialog button handler for TimeEmail that dismisses its dialog, whichever button was pressed.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DialogDismissClickListener2 implements android.content.DialogInterface.OnClickListener {

    final TimeEmail timeEmailActivity;

    DialogDismissClickListener2(TimeEmail timeemail) {
        super();
        timeEmailActivity = timeemail;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
