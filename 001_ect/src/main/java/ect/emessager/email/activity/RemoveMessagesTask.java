/*
 * UI-thread task that removes the given items from the adapter and adjusts the selection count. It
 * then refreshes the title and list and finally posts a re-sort.
 */
package ect.emessager.email.activity;

import java.util.List;

class RemoveMessagesTask implements Runnable {

    private final List messages;
    final ListRefresher updater;

    RemoveMessagesTask(ListRefresher refresher, List messages) {
        this.updater = refresher;
        this.messages = messages;
    }

    @Override
    public void run() {

        for (Object o : messages) {
            MessageItem mi = (MessageItem) o;
            if (mi != null) {
                // A checked item lowers selectedCount when no folder is set or its thread name
                // matches the folder; the count is not taken below zero.
                if (updater.messageList.folderName == null
                        || mi.thread != null
                        && mi.thread.name.equals(updater.messageList.folderName)) {
                    if (mi.checked) {
                        if (updater.messageList.selectedCount > 0)
                            updater.messageList.selectedCount--;
                    }
                }

                // Every non-null item is removed, whether or not it matched the folder.
                updater.messageList.messageAdapter.items.remove(mi);

            }
        }

        updater.refreshFolder(null);
        updater.messageList.messageAdapter.notifyDataSetChanged();

        updater.messageList.refreshOnUi();
        updater.messageList.refresher.sortMessages();


    }

}
