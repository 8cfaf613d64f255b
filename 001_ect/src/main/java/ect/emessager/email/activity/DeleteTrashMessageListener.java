/*
 * On confirmation, deletes the current message from the account's trash folder by its uid and
 * destroys the local copy. It then refreshes navigation and clears the view's message state.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalMessage;

/**
 * Permanently deletes the current message from the trash folder
 */
class DeleteTrashMessageListener implements android.content.DialogInterface.OnClickListener {
    final MessageView view;

    DeleteTrashMessageListener(MessageView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {

        // With no current message, the click does nothing.
        if (null != view.message) {
            try {
                // pass the uid for deleting the message
                view.account.getLocalStore().getFolder(view.account.getTrashFolderName())
                        .deleteTrashMessages(new String[] { view.message.getUid() });
                ((LocalMessage) view.message).destroy();
                // Navigation is refreshed before the state is cleared. A MessagingException from
                // the store skips both steps and is only printed.
                view.refreshNavigation();
                view.clearMessageState();
            } catch (MessagingException messageE) {
                messageE.printStackTrace();
            }
        }
    }
}
