/*
 * Runnable that redraws the attachment list in the message view's content area.
 */
package ect.emessager.email.activity;

class UpdateAttachmentsTask implements Runnable {
    final MessageView owner;

    UpdateAttachmentsTask(MessageView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.contentView.refreshAttachments();
    }
}
