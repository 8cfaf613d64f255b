/*
 * Shows the list's delete progress on click, then posts a BatchDeleteRunnable to the message
 * handler with the stored button id and the dialog, which that task dismisses outside the drafts
 * box.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class BatchDeleteDialogListener implements DialogInterface.OnClickListener {
    final MessageList messageList;
    private final int which;

    BatchDeleteDialogListener(MessageList list, int i) {
        this.messageList = list;
        this.which = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.messageList.showDeleteProgress();
        this.messageList.messageHandler.post(new BatchDeleteRunnable(this, this.which, dialog));
    }
}
