/*
 * Positive-button handler of the contact delete confirmation. It shows dialog 1, sends the chosen
 * contacts as msg.obj to the activity's deleteHandler, then closes the confirmation.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.os.Message;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final EMailContactList activity;
    private final ArrayList selectedContacts;

    DeleteConfirmListener(EMailContactList activity, ArrayList contacts) {
        this.activity = activity;
        this.selectedContacts = contacts;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Perform the delete and dismiss the dialog
        activity.showDialog(1);
        // obj carries the list that ContactDeleteHandler reads back and hands to
        // ContactDeleteTask.
        Message deleteMessage = activity.deleteHandler.obtainMessage();
        deleteMessage.obj = selectedContacts;
        activity.deleteHandler.sendMessage(deleteMessage);
        dialog.dismiss();
    }
}
