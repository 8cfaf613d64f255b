/*
 * Confirms a batch delete from the trash. On click it shows the list's delete progress, then posts
 * a BatchTrashDeleteRunnable carrying the stored button id to the list's message handler.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class BatchDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MessageList messageList;
    private final int which;

    BatchDeleteConfirmListener(MessageList list, int i) {
        this.messageList = list;
        this.which = i;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.messageList.showDeleteProgress();
        this.messageList.messageHandler.post(new BatchTrashDeleteRunnable(this, this.which));
    }
}
