/*
 * UI-thread task that sorts the adapter's items with the given comparator under the items lock.
 * When the list view then holds more than one row, it reattaches the adapter and restores the
 * saved scroll position for the folder.
 */
package ect.emessager.email.activity;

import android.widget.ListView;

import ect.emessager.email.MessageListPosition;
import ect.emessager.email.R;
import ect.emessager.main.paging.SyncState;

import java.util.Collections;
import java.util.Comparator;

class SortMessagesTask2 implements Runnable {
    final MessageListRefresher owner;

    private final Comparator comparator;

    SortMessagesTask2(MessageListRefresher owner, Comparator comparator) {
        this.owner = owner;
        this.comparator = comparator;
    }

    public void run() {
        synchronized (owner.activity.adapter.items) {
            Collections.sort(owner.activity.adapter.items, comparator);
        }

        if (((ListView) owner.activity.findViewById(R.id.message_list)).getAdapter() != null
                && ((ListView) owner.activity.findViewById(R.id.message_list)).getAdapter()
                                                                           .getCount() > 1) {

            ((ListView) owner.activity.findViewById(R.id.message_list)).setAdapter(owner.activity.adapter);

            MessageStarList.listPosition = MessageListPosition.getInstance(owner.activity.account).getFolderPosition(owner.activity.folderName);
            if (owner.activity.firstLoad) {
                owner.activity.firstLoad = false;
                // Only on the first load, a saved position at or past SyncState.MAX_ITEMS is
                // pulled back. It moves to ten rows before the end when exactly MAX_ITEMS items
                // are loaded, and to row 10 otherwise. For example, if MAX_ITEMS were 50 with 50
                // items loaded, the position would become 40.
                if (MessageStarList.listPosition >= SyncState.MAX_ITEMS) {
                    if (owner.activity.adapter.items.size() == SyncState.MAX_ITEMS) {
                        MessageStarList.listPosition = owner.activity.adapter.items.size() - 10;
                    } else {
                        MessageStarList.listPosition = 10;
                    }
                }
            }

            // Arriving from home skips the restore once and clears the flag.
            if (owner.activity.fromHome) {
                owner.activity.fromHome = false;
            } else {
                owner.activity.restoreListPosition();
            }
        } else if (MessageStarList.pendingSort) {
            MessageStarList.pendingSort = false;
        }
    }
}
