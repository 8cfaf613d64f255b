/*
 * Runs a batch delete on the list's message handler. When the title box shows the drafts mailbox
 * name, it records the checked items' message ids in draftUids, deletes each item's message,
 * passes those items to refreshItems and hides the batch bar. Otherwise it dismisses the dialog
 * and hands the button id to deleteSelectedMessages. Both paths then clear pendingLoad and busy,
 * call selectAll(false) and send message 4 to the handler.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.view.View;

import ect.emessager.email.R;
import ect.emessager.email.mail.MessagingException;

import java.util.ArrayList;
import java.util.List;

class BatchDeleteRunnable implements Runnable {
    final BatchDeleteDialogListener parent;
    private final int buttonId;
    private final DialogInterface dialog;

    BatchDeleteRunnable(BatchDeleteDialogListener listener, int id, DialogInterface dialogInterface) {
        this.parent = listener;
        this.buttonId = id;
        this.dialog = dialogInterface;
    }

    @Override
    public void run() {
        // The drafts case is chosen by comparing the visible title text with the drafts mailbox
        // string, not by any folder object.
        if (this.parent.messageList.titleBox.getText().toString().equals(this.parent.messageList.getString(R.string.special_mailbox_name_drafts))) {
            List lst = new ArrayList();
            List lst2 = new ArrayList();
            for (MessageItem mItem : this.parent.messageList.messageAdapter.items) {
                if (mItem.checked) {
                    // For the delete button, a checked item enters lst2 here; other buttons add it
                    // below once its id is read.
                    if (this.buttonId == R.id.batch_delete_button) {
                        lst2.add(mItem);
                    }
                    try {
                        lst.add(mItem.message.getMessageId());
                        if (this.buttonId != R.id.batch_delete_button) {
                            lst2.add(mItem);
                        }
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                }
            }
            // draftUids gets only the ids that were read without an exception.
            this.parent.messageList.draftUids = (String[]) lst.toArray(MessageList.EMPTY_STRINGS);
            for (int i = 0; i < lst2.size(); i++) {
                // A null item or an item with a null message is skipped here, but it stays in lst2
                // and still reaches refreshItems.
                if (!(lst2.get(i) == null || ((MessageItem) lst2.get(i)).message == null)) {
                    try {
                        ((MessageItem) lst2.get(i)).message.delete();
                    } catch (MessagingException e2) {
                        e2.printStackTrace();
                        // When a delete throws, the item is dropped from lst2 and i steps back so
                        // the element shifted into its slot is not skipped; for example, a failure
                        // at index 1 of 3 leaves 2 items and index 1 is checked again.
                        lst2.remove(i--);
                    }
                }
            }
            this.parent.messageList.messageAdapter.refreshItems(lst2);
            if (this.parent.messageList.batchButtonArea.getVisibility() == View.VISIBLE) {
                this.parent.messageList.batchButtonArea.setVisibility(View.GONE);
            }
        } else {
            this.dialog.dismiss();
            this.parent.messageList.deleteSelectedMessages(this.buttonId);
        }
        MessageList.pendingLoad = false;
        this.parent.messageList.busy = false;
        this.parent.messageList.selectAll(false);
        android.os.Message msg = this.parent.messageList.messageHandler.obtainMessage(4);
        this.parent.messageList.messageHandler.sendMessage(msg);
    }
}
