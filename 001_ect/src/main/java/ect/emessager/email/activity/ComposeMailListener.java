/*
 * Reacts to controller message callbacks for the message the composer is editing, matched by the
 * composer's messageUid. When that message loads, it is stored as the composer's source message,
 * and a ComposeMessageLoader is queued on the UI thread to process it. When the store renames a
 * uid in the composer's own account and folder, both the composer's uid and the source message's
 * uid are rewritten. This keeps later callbacks matching.
 */
package ect.emessager.email.activity;

import ect.emessager.email.Account;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.mail.Message;

class ComposeMailListener extends MessageCallback {
    final ComposeEMail composer;

    ComposeMailListener(ComposeEMail mail) {
        composer = mail;
    }

    @Override
    public void onMessageRemoved(Account messageAccount, String messageFolder,
            String messageUid) {
        if (!composer.messageUid.equals(messageUid)) {
            return;
        }
    }

    @Override
    public void onMessageSynced(Account messageAccount, String messageFolder,
            String messageUid, Message message) {
        if (!composer.messageUid.equals(messageUid)) {
            return;
        }
    }

    @Override
    public void onMessageLoaded(Account messageAccount, String messageFolder,
            String messageUid, Message message) {
        // equals is called on composer.messageUid, so that uid must be set before callbacks
        // arrive. Messages with any other uid are ignored.
        if (composer.messageUid.equals(messageUid)) {
            composer.sourceMessage = message;
            // The message is stored before the loader is queued, and runOnUiThread runs the loader
            // on the UI thread whatever thread delivered this callback.
            composer.runOnUiThread(new ComposeMessageLoader(this, message));
        }
    }

    @Override
    public void onMessageError(Account account, String folder,
            String uid, Throwable t) {
        if (!composer.messageUid.equals(uid)) {
            return;
        }
    }

    @Override
    public void onMessageUidChanged(Account account, String folderName,
            String oldUid, String newUid) {
        final String folder = composer.folderName;
        final String uid = composer.messageUid;
        // Only a rename in the composer's own account and folder matters. For example, if 'a'
        // becomes 'b', messageUid becomes 'b', and a later onMessageLoaded for 'b' is accepted.
        if (account.equals(composer.account) && folderName.equals(folder)) {
            if (oldUid.equals(uid)) {
                composer.messageUid = newUid;
            }
            // The source message is renamed separately, since it may be set while the composer's
            // uid has already moved on.
            if ((composer.sourceMessage != null) && (oldUid.equals(composer.sourceMessage.getUid()))) {
                composer.sourceMessage.setUid(newUid);
            }
        }
    }
}
