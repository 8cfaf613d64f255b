/*
 * Posted when an attachment finishes loading. It clears the attachment progress dialog, then
 * either saves the attachment to storage or opens it, as chosen by a flag packed into the
 * attachment object.
 */
package ect.emessager.email.activity;

import ect.emessager.email.R;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.view.AttachmentView;

class AttachmentLoadedRunnable implements Runnable {
    final MessageViewControllerListener owner;

    private final Object attachment;
    private final MessageBody attachmentSource;

    AttachmentLoadedRunnable(MessageViewControllerListener owner, Object attachment,
                             MessageBody attachmentSource) {
        this.owner = owner;
        this.attachment = attachment;
        this.attachmentSource = attachmentSource;
    }

    public void run() {
        owner.owner.messageContent.setProgressVisible(true);

        owner.owner.removeDialog(R.id.dialog_attachment_progress);
        // The attachment must be an Object array with a Boolean save flag at index 0 and the
        // AttachmentView at index 1. Any other shape throws a ClassCastException or an index error
        // here.
        Object[] params = (Object[]) attachment;
        boolean saveFile = (Boolean) params[0];
        AttachmentView attachmentView = ((AttachmentView) params[1]);

        if (saveFile) {
            attachmentView.saveToStorage();
        } else {
            attachmentView.openWith(attachmentSource);
        }
    }
}
