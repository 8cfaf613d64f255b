/*
 * Confirmation listener that moves the current message to the given destination folder through the
 * controller.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import ect.emessager.email.mail.Message;

class MoveMessageListener implements android.content.DialogInterface.OnClickListener {
    final MessageView view;

    private final String destination;
    MoveMessageListener(MessageView view, String destination) {
        this.view = view;
        this.destination = destination;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The source folder and message are captured first, so the move uses the values held at
        // click time even after clearMessageState runs.
        String srcFolderName = view.messageReference.folderName;
        Message messges = view.message;
        view.clearMessageState();
        view.controller.moveMessage(view.account, srcFolderName, messges, destination, null);
    }
}
