/*
 * UI-thread task that sorts the adapter's items with a given comparator while holding the items
 * lock. If the list shows more than one entry, it reattaches the adapter and restores the saved
 * scroll position for the current folder.
 */
package ect.emessager.email.activity;

import android.widget.ListView;

import ect.emessager.email.MessageListPosition;
import ect.emessager.email.R;
import ect.emessager.main.paging.SyncState;

import java.util.Collections;
import java.util.Comparator;

class SortMessagesTask implements Runnable {

    private final Comparator comparator;
    final ListRefresher updater;

    SortMessagesTask(ListRefresher refresher, Comparator comparator) {
        this.updater = refresher;
        this.comparator = comparator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {

        synchronized (updater.messageList.messageAdapter.items) {
            Collections.sort(updater.messageList.messageAdapter.items,
                    comparator);
        }
        // With no adapter or at most one row, no position is restored and only accountFlag is
        // reset.
        if (((ListView) updater.messageList.findViewById(R.id.message_list)).getAdapter() != null &&
                ((ListView) updater.messageList.findViewById(R.id.message_list)).getAdapter().getCount() > 1) {

            ((ListView) updater.messageList.findViewById(R.id.message_list)).setAdapter(updater.messageList.messageAdapter);
            // The saved position is looked up by current account and folder.
            updater.messageList.listPosition = MessageListPosition.getInstance(updater.messageList.currentAccount)
                    .getFolderPosition(updater.messageList.folderName);
            // After a switch, a saved position at or beyond MAX_ITEMS is pulled back. It becomes
            // size - 10 when exactly MAX_ITEMS items are loaded, and 10 otherwise. The flag is
            // cleared so this happens once.
            if (updater.messageList.isSwitched) {
                updater.messageList.isSwitched = false;
                if (updater.messageList.listPosition >= SyncState.MAX_ITEMS) {
                    if (updater.messageList.messageAdapter.items.size() == SyncState.MAX_ITEMS) {
                        updater.messageList.listPosition = updater.messageList.messageAdapter.items.size() - 10;
                    } else {
                        updater.messageList.listPosition = 10;
                    }
                }
            }
            // A set isHome skips restoreSelection one time and is then cleared.
            if (updater.messageList.isHome) {
                updater.messageList.isHome = false;
            } else {

                updater.messageList.restoreSelection();
            }
        } else {
            if (updater.messageList.accountFlag) {
                updater.messageList.accountFlag = false;
            }
        }
    }

}
