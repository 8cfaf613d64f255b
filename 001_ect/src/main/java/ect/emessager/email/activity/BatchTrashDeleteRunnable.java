/*
 * Removes the checked messages from the account's local trash folder. For the delete button it
 * also destroys each checked message and drops its row through refreshItems. The checked rows are
 * gathered while holding the adapter's item list lock, then deleteTrashMessages receives their
 * uids in list order. Afterwards it clears pendingLoad and busy, calls selectAll(false) and sends
 * message 4 to the list's message handler.
 */
package ect.emessager.email.activity;

import android.view.View;
import ect.emessager.email.R;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;

import java.util.ArrayList;
import java.util.List;

class BatchTrashDeleteRunnable implements Runnable {
    final BatchDeleteConfirmListener parent;
    private final int which;

    BatchTrashDeleteRunnable(BatchDeleteConfirmListener listener, int id) {
        this.parent = listener;
        this.which = id;
    }

    @Override
    public void run() {
        List lst = new ArrayList();
        List lst2 = new ArrayList();
        // Iterating under the item list's monitor stops other code that synchronizes on the same
        // list from changing it mid-loop. lst holds every checked message, and lst2 holds them
        // only for the delete button.
        synchronized (this.parent.messageList.messageAdapter.items) {
            for (MessageItem mItem : this.parent.messageList.messageAdapter.items) {
                if (mItem.checked) {
                    if (this.which == R.id.batch_delete_button) {
                        lst2.add(mItem);
                    }
                    lst.add(mItem.message);
                }
            }
            if (this.parent.messageList.batchButtonArea.getVisibility() == View.VISIBLE) {
                this.parent.messageList.batchButtonArea.setVisibility(View.GONE);
            }
        }
        try {
            Folder folder = this.parent.messageList.currentAccount.getLocalStore().getFolder(this.parent.messageList.currentAccount.getTrashFolderName());
            String[] uids = new String[lst.size()];
            for (int i = 0; i < lst.size(); i++) {
                uids[i] = ((Message) lst.get(i)).getUid();
            }
            folder.deleteTrashMessages(uids);
            // Destroy runs only after the whole trash deletion succeeded. A single failed destroy
            // is logged, and its row is still removed.
            for (int i = 0; i < lst2.size(); i++) {
                if (!(lst2.get(i) == null || ((MessageItem) lst2.get(i)).message == null)) {
                    try {
                        ((MessageItem) lst2.get(i)).message.destroy();
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (MessagingException e2) {
            lst2.clear();
            e2.printStackTrace();
        } finally {
            // Rows in lst2 are removed from the adapter; none are removed when the trash deletion throws.
            this.parent.messageList.messageAdapter.refreshItems(lst2);
        }
        MessageList.pendingLoad = false;
        this.parent.messageList.busy = false;
        this.parent.messageList.selectAll(false);
        android.os.Message msg = this.parent.messageList.messageHandler.obtainMessage(4);
        this.parent.messageList.messageHandler.sendMessage(msg);
    }
}
