/*
 * Runs through the message view's toast handler after an attachment download fails. It restores
 * the content progress state, removes the attachment progress dialog and shows a network error
 * toast.
 */
package ect.emessager.email.activity;

import ect.emessager.email.R;

class AttachmentFailedRunnable  implements Runnable {
    final MessageViewControllerListener owner;

    AttachmentFailedRunnable(MessageViewControllerListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.messageContent.setProgressVisible(true);

        owner.owner.removeDialog(R.id.dialog_attachment_progress);
        owner.owner.toastHandler.showNetworkError();
    }
}
