/*
 * Dialog button listener for the message view that only dismisses the dialog it belongs to.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class CancelDialogListener2 implements  android.content.DialogInterface.OnClickListener {
    final MessageView view;

    CancelDialogListener2(MessageView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
