/*
 * Runs on a background thread when the search timer ends. While the list is searching, it posts to
 * searchHandler a task that empties the adapter's items, then posts refreshTask. Any queued
 * refreshTask is removed first, so only one is pending and it runs after the clear.
 */
package ect.emessager.email.activity;

import ect.emessager.email.util.LogHelper;

class SearchRunnable implements Runnable {
    final SearchCountDownTimer timer;

    SearchRunnable(SearchCountDownTimer searchTimer) {
        this.timer = searchTimer;
    }

    @Override
    public void run() {
        if (this.timer.watcher.messageList.isSearching()) {
            this.timer.watcher.messageList.searchHandler.post(new Runnable() {
                @Override
                public void run() {
                    timer.watcher.messageList.messageAdapter.items.clear();
                }
            });
            this.timer.watcher.messageList.searchHandler.removeCallbacks(this.timer.watcher.messageList.refreshTask);
            this.timer.watcher.messageList.searchHandler.post(this.timer.watcher.messageList.refreshTask);
            LogHelper.info("sun", "count--onFinish---" + this.timer.watcher.messageList.fetchCount);
        }
    }
}
