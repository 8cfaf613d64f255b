/*
 * Runs on the UI thread to merge a batch of new message items into the adapter's list. It keeps
 * the list's current order by binary-searching each item's slot with the refresher's comparator.
 * It then refreshes the status and the list view.
 */
package ect.emessager.email.activity;

import java.util.Collections;
import java.util.List;

class AddMessagesTask implements Runnable {
    final MessageListRefresher owner;

    private final List newMessages;
    private final boolean wasEmpty;

    AddMessagesTask(MessageListRefresher owner, List messages, boolean wasEmpty) {
        this.owner = owner;
        this.newMessages = messages;
        this.wasEmpty = wasEmpty;
    }

    public void run() {
        // While a folder is shown, skip messages without one
        for (MessageItem m : (List<MessageItem>) newMessages) {
            int insertIndex = 0;

            if (owner.activity.folderName != null) {
                if (m.thread == null) {
                    continue;
                }
            }

            synchronized (owner.activity.adapter.items) {
                insertIndex = Collections.binarySearch(owner.activity.adapter.items, m,
                        owner.buildComparator());
            }

            if (insertIndex < 0) {
                // Convert negative insertion point to actual insertion point.
                insertIndex = insertIndex * -1 - 1;
            }

            owner.activity.adapter.items.add(insertIndex, m);
        }

        if (wasEmpty) {
            owner.activity.messageList.setSelection(0);
        }
        owner.updateStatus(null);
        owner.activity.adapter.notifyDataSetChanged();
    }
}
