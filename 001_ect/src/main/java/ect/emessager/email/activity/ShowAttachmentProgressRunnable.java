/*
 * Posted while an attachment downloads. It hides the content progress and shows the attachment
 * progress dialog, plus a short fetching-attachment toast when loadedFully is set.
 * AttachmentLoadedRunnable and AttachmentFailedRunnable remove that dialog again.
 */
package ect.emessager.email.activity;

import ect.emessager.email.R;

class ShowAttachmentProgressRunnable implements  Runnable {
    final MessageViewControllerListener owner;

    private final boolean loadedFully;

    ShowAttachmentProgressRunnable(MessageViewControllerListener owner, boolean loadedFully) {
        this.owner = owner;
        this.loadedFully = loadedFully;
    }

    public void run() {
        owner.owner.messageContent.setProgressVisible(false);
        owner.owner.showDialog(R.id.dialog_attachment_progress);

        if (loadedFully) {
            owner.owner.toastHandler.showFetchingAttachmentToast();
        }
    }
}
