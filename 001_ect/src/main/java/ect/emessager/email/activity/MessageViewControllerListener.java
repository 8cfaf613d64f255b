/*
 * Receives controller callbacks about message loading and attachments and turns them into UI work
 * for the owning MessageView. Message events are acted on only when both the uid and the account
 * uuid match the view's messageReference. Attachment events are acted on only when the message is
 * the same object the view holds. Most results are wrapped in small Runnables and posted to the
 * view's toastHandler or run with runOnUiThread, instead of touching views inside the callback.
 */
package ect.emessager.email.activity;

import ect.emessager.email.Account;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageBody;

class MessageViewControllerListener extends MessageCallback {
    final MessageView owner;

    MessageViewControllerListener(MessageView view) {
        this.owner = view;
    }

    @Override
    public void onMessageFinished(Account account, Message messages) {
        // Completion is signalled to loadHandler only when a message arrived and the content view
        // already has content.
        if (null != messages && null != owner.messageContent.getContent()) {
            android.os.Message msg = owner.loadHandler.obtainMessage();
            owner.loadHandler.sendMessage(msg);
        }
    }

    @Override
    public void onMessageUpdated(Account account, String folder, String uid, Message message) {
        if (owner.messageReference.uid.equals(uid) && owner.messageReference.accountUuid.equals(account
                .getUuid())) {
            // The view's message field is replaced right away, inside the callback, while the
            // screen refresh runs later on the UI thread.
            owner.message = message;
            owner.runOnUiThread(new UpdateMessageUiRunnable(this, message, account));
        }
    }

    @Override
    public void onMessageAvailable(Account account, String folder, String uid, Message message) {
        if (owner.messageReference.uid.equals(uid) && owner.messageReference.accountUuid.equals(account
                .getUuid())) {
            // Unlike the other events, showMessageLoaded is called directly rather than posted.
            owner.showMessageLoaded(account, folder, uid, message);
        }
    }

    @Override
    public void onMessageError(Account account, String folder, String uid, Throwable th) {
        if (owner.messageReference.uid.equals(uid) && owner.messageReference.accountUuid.equals(account
                .getUuid())) {
            // The posted runnable picks the invalid-id or network error text from the type of the
            // throwable.
            owner.toastHandler.post(new ShowFetchErrorRunnable(this, th));
        }
    }


    @Override
    public void onMessageReceived(Account account, String folder, String uid, Message message) {
        if (owner.messageReference.uid.equals(uid)
                && owner.messageReference.accountUuid.equals(account.getUuid())) {
            owner.toastHandler.post(new ShowMessageRunnable(this, message));
        }
    }

    @Override
    public void onLoadingStarted(Account account, String folder, String uid) {
        if (owner.messageReference.uid.equals(uid)
                && owner.messageReference.accountUuid.equals(account.getUuid())) {
            owner.toastHandler.post(new ShowProgressRunnable(this));
        }
    }

    @Override
    public void onAttachmentProgress(Account account, Message messages,
                                     MessageBody messageBody, Object attachment, boolean loadedFully) {
        // This is an identity check, so a different Message instance with the same uid is ignored.
        if (owner.message == messages) {
            owner.toastHandler.post(new ShowAttachmentProgressRunnable(this, loadedFully));
        }
    }

    @Override
    public void onAttachmentLoaded(Account account, Message messages,
                                   MessageBody attachmentSource, Object attachment) {
        if (owner.message == messages) {
            // The runnable saves or opens the attachment according to the flag packed into the
            // attachment payload.
            owner.toastHandler.post(new AttachmentLoadedRunnable(this, attachment, attachmentSource));
        }
    }

    @Override
    public void onAttachmentFailed(Account account, Message messages,
                                   MessageBody attachmentSource, Object attachment, String errorMessage) {
        if (owner.message == messages) {
            owner.toastHandler.post(new AttachmentFailedRunnable(this));
        }
    }
}
