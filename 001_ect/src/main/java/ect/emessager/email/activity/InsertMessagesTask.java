/*
 * UI-thread task that inserts each message into the adapter's sorted items at the place binary
 * search finds with ListRefresher's comparator. It then optionally scrolls to the top and
 * refreshes the title and the list.
 */
package ect.emessager.email.activity;

import java.util.Collections;
import java.util.List;

class InsertMessagesTask implements Runnable {
    final ListRefresher updater;

    private final List messages;
    private final boolean scrollToTop;

    InsertMessagesTask(ListRefresher refresher, List messages,
                       boolean scrollToTop) {
        this.updater = refresher;
        this.messages = messages;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public void run() {
        for (Object o : messages) {
            MessageItem mi = (MessageItem) o;

            // While a folder is open, items without a thread are skipped.
            if (updater.messageList.folderName != null
                    && mi.thread == null
) {
                continue;
            }

            int index;
            synchronized (updater.messageList.messageAdapter.items) {
                index = Collections.binarySearch(
                        updater.messageList.messageAdapter.items, mi,
                        updater.buildComparator());
            }

            // A negative result encodes the insertion point
            if (index < 0) {
                // Example: a result of -4 gives insertion index 3; a non-negative result inserts
                // next to the equal item, so duplicates are kept.
                index = (index * -1) - 1;
            }
            updater.messageList.messageAdapter.items.add(index, mi);

        }

        if (scrollToTop) {
            updater.messageList.listView.setSelection(0);
        }
        // refreshFolder(null) recounts unread items in search mode before the list is redrawn.
        updater.refreshFolder(null);
        updater.messageList.messageAdapter.notifyDataSetChanged();

    }

}
