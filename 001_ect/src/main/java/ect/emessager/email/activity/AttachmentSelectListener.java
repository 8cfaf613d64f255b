/*
 * On a long click on an attachment, opens the file selector and records the attachment in the
 * owning MessageView. When a file is chosen, FileChooserCallbackImpl saves that recorded
 * attachment to it.
 */
package ect.emessager.email.activity;

import ect.emessager.email.helper.FileChooserCallback;
import ect.emessager.email.helper.FileSelector;
import ect.emessager.email.view.AttachmentLongClickHandler;
import ect.emessager.email.view.AttachmentView;

/**
 * Select a file to save the attachment to
 */
class AttachmentSelectListener implements AttachmentLongClickHandler{
    final MessageView owner;

    FileChooserCallback fileCallback;

    AttachmentSelectListener(MessageView view) {
        this.owner = view;
        fileCallback = new FileChooserCallbackImpl(this);
    }

    public void onAttachmentLongClick(AttachmentView view) {
        FileSelector.getInstance().selectFile(owner, null,
                3, fileCallback);
        // The callback reads currentAttachment, so this field must hold the clicked view by the
        // time a file is chosen.
        owner.currentAttachment = view;
    }
}
