/*
 * Runnable that ListRefresher.addMessages posts to the UI thread; it empties the MessageList
 * adapter items and notifies the view.
 */
package ect.emessager.email.activity;

class ClearMessagesTask implements Runnable {
    final ListRefresher updater;


    ClearMessagesTask(ListRefresher refresher) {
        this.updater = refresher;
    }

    @Override
    public void run() {

        updater.messageList.messageAdapter.items.clear();
        updater.messageList.messageAdapter.notifyDataSetChanged();

    }

}
