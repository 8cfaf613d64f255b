/*
 * File selector callback that saves the attachment last long-clicked in the MessageView to the
 * chosen full path. Cancelling does nothing.
 */
package ect.emessager.email.activity;

import java.io.File;

import ect.emessager.email.helper.FileChooserCallback;

class FileChooserCallbackImpl implements  FileChooserCallback {
    final AttachmentSelectListener owner;

    FileChooserCallbackImpl(AttachmentSelectListener owner) {
        this.owner = owner;
    }

    public void onCancel() {

    }

    public void onFileSelected(String fullFileName) {
        owner.owner.currentAttachment.saveTo(new File(fullFileName));
    }
}
