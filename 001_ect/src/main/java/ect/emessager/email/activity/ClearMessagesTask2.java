/*
 * UI-thread task that empties the adapter's message list and tells the list view to redraw.
 */
package ect.emessager.email.activity;

class ClearMessagesTask2 implements Runnable {
    final MessageListRefresher owner;

    ClearMessagesTask2(MessageListRefresher owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.adapter.items.clear();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
