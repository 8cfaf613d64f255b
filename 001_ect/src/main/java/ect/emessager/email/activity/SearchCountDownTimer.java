/*
 * Debounce timer for the search box: each tick increments the list's fetchCount and logs it. When
 * the countdown ends without being cancelled, it starts SearchRunnable on a new thread and resets
 * fetchCount to 0.
 */
package ect.emessager.email.activity;

import android.os.CountDownTimer;

import ect.emessager.email.util.LogHelper;

class SearchCountDownTimer extends CountDownTimer {
    final SearchTextWatcher2 watcher;

    SearchCountDownTimer(SearchTextWatcher2 textWatcher, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.watcher = textWatcher;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.watcher.messageList.fetchCount++;
        LogHelper.info("sun", "count--onTick---" + this.watcher.messageList.fetchCount);
    }

    @Override
    public void onFinish() {
        LogHelper.info("sun", "search start");
        new Thread(new SearchRunnable(this)).start();
        this.watcher.messageList.fetchCount = 0;
    }
}
