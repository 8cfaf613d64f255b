/*
 * Maps a picked dialog item to a screen: index 0 opens the account settings, index 1 the
 * preferences, and any other index does nothing. The dialog is dismissed in every case.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class FolderChoiceDialogListener implements DialogInterface.OnClickListener {
    final MessageList messageList;

    FolderChoiceDialogListener(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        switch (item) {
            case 0:
                this.messageList.openAccountSettings();
                break;
            case 1:
                this.messageList.openPrefs();
                break;
        }
        dialog.dismiss();
    }
}
