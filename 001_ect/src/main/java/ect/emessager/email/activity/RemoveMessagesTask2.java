/*
 * UI-thread task that removes the given items from the adapter and lowers the selection count for
 * checked ones. It then refreshes the status, view and controls, and resorts the list.
 */
package ect.emessager.email.activity;

import java.util.List;

class RemoveMessagesTask2 implements Runnable {
    final MessageListRefresher owner;
    private final List messagesToRemove;

    RemoveMessagesTask2(MessageListRefresher owner, List messages) {
        this.owner = owner;
        this.messagesToRemove = messages;
    }

    public void run() {
        for (MessageItem m : (List<MessageItem>) messagesToRemove) {
            if (m != null) {
                // The count drops only for items in the shown folder, or for any item when no
                // folder is set, and never below zero; the item is removed either way.
                if (owner.activity.folderName == null
                        || ((m.thread != null && m.thread.name
                        .equals(owner.activity.folderName)))) {
                    if (m.checked && owner.activity.selectedCount > 0) {
                        owner.activity.selectedCount--;
                    }
                }
                owner.activity.adapter.items.remove(m);
            }
        }

        owner.updateStatus(null);
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.refreshUi();
        owner.sortMessages();
    }
}
