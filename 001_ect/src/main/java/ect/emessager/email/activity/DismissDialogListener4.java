/*
 * Click listener whose only action is to dismiss the clicked dialog, keeping a reference to the
 * message list it was built with.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final MessageList messageList;

    DismissDialogListener4(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
