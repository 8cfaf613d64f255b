/*
 * Dialog button listener for the message view whose only action is to dismiss the dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissOnlyListener  implements  android.content.DialogInterface.OnClickListener {
    final MessageView view;

    DismissOnlyListener(MessageView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
