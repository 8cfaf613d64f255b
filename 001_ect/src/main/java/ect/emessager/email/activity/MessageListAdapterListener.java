/*
 * Relays messaging controller callbacks to MessageListAdapter and the activity's refresher. Sync
 * and local-list events switch the progress indicator and per-folder loading state on and off, and
 * re-sort once a load ends. Message events add, update or remove rows through processMessage,
 * processMessages and refreshItems. Status events copy unread counts into messageList.unusedCount.
 * A uid change rewrites the matching row. Which callbacks count is decided by isNotifiable, or by
 * the current account together with the search state.
 */
package ect.emessager.email.activity;

import android.util.Log;

import ect.emessager.email.Account;
import ect.emessager.email.AccountStats;
import ect.emessager.email.mail.Message;

import java.util.Collections;
import java.util.List;

class MessageListAdapterListener extends ActivityStatusListener {

    final MessageListAdapter adapter;

    @Override
    public void notifyStatusChanged() {
    }

    MessageListAdapterListener(MessageListAdapter messageListAdapter) {
        adapter = messageListAdapter;
    }

    @Override
    public void onSyncStarted(Account account, String folder) {
        // Only folders the list shows change the indicator; super still runs for every account and
        // folder.
        if (adapter.isNotifiable(account, folder)) {
            adapter.messageList.refresher.showProgress(true);
            adapter.messageList.refresher.setFolderLoading(folder, true);
        }
        super.onSyncStarted(account, folder);
    }

    @Override
    public void onSyncFinished(Account account, String folder, int index, int size) {
        if (adapter.isNotifiable(account, folder)) {
            adapter.messageList.refresher.showProgress(false);
            adapter.messageList.refresher.setFolderLoading(folder, false);
            adapter.messageList.refresher.sortMessages();
        }
        // Cleared after any sync finishes, for any account or folder; onSyncFailed leaves it
        // unchanged.
        MessageList.checkingMail = false;
        super.onSyncFinished(account, folder, index, size);
    }

    @Override
    public void onSyncFailed(Account account, String folder, String message) {
        if (adapter.isNotifiable(account, folder)) {
            adapter.messageList.refresher.showProgress(false);
            adapter.messageList.refresher.setFolderLoading(folder, false);
            adapter.messageList.refresher.sortMessages();
        }

        super.onSyncFailed(account, folder, message);
    }

    @Override
    public void onMessageSynchronized(Account account, String folder, Message message) {
        if (adapter.isNotifiable(account, folder)) {
            // Passed with fromSearch true. Because isNotifiable already holds, processMessages
            // adds unknown messages directly as rows.
            adapter.processMessage(account, folder, message, true);
        }
    }

    @Override
    public void onMessageRemoved(Account account, String folder, Message message) {
        // A missing row is only logged; otherwise that single row is removed through refreshItems.
        MessageItem messageIndex = adapter.findItem(message);
        if (messageIndex == null) {
            Log.w("ECT_EMAIL", "Got callback to remove non-existent message with UID " + message.getUid());
        } else {
            adapter.refreshItems(Collections.singletonList(messageIndex));
        }
    }

    @Override
    public void onListLocalStarted(Account account, String folder) {
        // Local listing matters for the current account, or during a search where folder is null.
        // For example, an active query with a null folder updates the progress state even for
        // another account.
        boolean update = (adapter.messageList.queryString != null && folder == null) ||
                         (account != null && account.equals(adapter.messageList.currentAccount));

        if (update) {
            adapter.messageList.refresher.showProgress(true);
            if (folder != null) {
                adapter.messageList.refresher.setFolderLoading(folder, true);
            }
        }
    }

    @Override
    public void onListLocalFailed(Account account, String folder, String message) {
        boolean update = (adapter.messageList.queryString != null && folder == null) ||
                         (account != null && account.equals(adapter.messageList.currentAccount));

        if (update) {
            adapter.messageList.refresher.sortMessages();
            adapter.messageList.refresher.showProgress(false);
            if (folder != null) {
                adapter.messageList.refresher.setFolderLoading(folder, false);
            }
        }
    }

    @Override
    public void onListLocalFinished(Account account, String folder) {
        boolean update = (adapter.messageList.queryString != null && folder == null) ||
                         (account != null && account.equals(adapter.messageList.currentAccount));

        if (update) {
            adapter.messageList.refresher.sortMessages();
            adapter.messageList.refresher.showProgress(false);
            if (folder != null) {
                adapter.messageList.refresher.setFolderLoading(folder, false);
            }

            // Runs for every accepted finish, so folder can be null here in the search case.
            adapter.messageList.postFolderName(folder);
        }
    }

    @Override
    public void onLocalMessageRemoved(Account account, String folder, Message message) {
        MessageItem messageItem = adapter.findItem(message);
        if (messageItem != null) {
            adapter.refreshItems(Collections.singletonList(messageItem));
        }
    }

    @Override
    public void onLocalMessagesAdded(Account account, String folder, List<Message> messages) {
        // Locally added messages arrive as a batch and are processed as non-search input.
        adapter.processMessages(account, folder, messages, false);
    }

    @Override
    public void onLocalMessageUpdated(Account account, String folder, Message message) {
        adapter.processMessage(account, folder, message, false);
    }

    @Override
    public void onSearchStats(AccountStats stats) {
        // Search stats set the unread count regardless of account or folder.
        adapter.messageList.unusedCount = stats.unreadMessageCount;
        super.onSearchStats(stats);
    }

    @Override
    public void onFolderStatusChanged(Account account, String folder, int unreadMessageCount) {
        if (adapter.isNotifiable(account, folder)) {
            adapter.messageList.unusedCount = unreadMessageCount;
        }

        super.onFolderStatusChanged(account, folder, unreadMessageCount);
    }

    @Override
    public void onMessageUidChanged(Account account, String folder, String oldUid, String newUid) {
        // Looks the row up by the old uid, then writes the new uid into both messageId and the
        // message, so later reference lookups match the new uid.
        MessageReference ref = new MessageReference();

        ref.accountUuid = account.getUuid();
        ref.folderName = folder;
        ref.uid = oldUid;
        MessageItem messageItem = adapter.findItemByReference(ref);

        if (messageItem != null) {
            messageItem.messageId = newUid;
            messageItem.message.setUid(newUid);
        }
    }
}
