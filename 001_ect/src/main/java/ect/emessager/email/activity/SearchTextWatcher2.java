/*
 * Restarts the search countdown on every text change and shows the clear-search button, so the
 * timer finishes 2000 ms after the last change, with ticks every 1000 ms. fetchCount is reset and
 * any running timer is cancelled. The timer is created once and later restarted by calling start
 * again; the before and after callbacks do nothing.
 */
package ect.emessager.email.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher2 implements TextWatcher {
    final MessageList messageList;

    SearchTextWatcher2(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.messageList.fetchCount = 0;
        if (this.messageList.selectTimer != null) {
            this.messageList.selectTimer.cancel();
        }
        if (this.messageList.selectTimer == null) {
            this.messageList.selectTimer = new SearchCountDownTimer(this, 2000, 1000);
            this.messageList.selectTimer.start();
        } else if (this.messageList.selectTimer != null && this.messageList.fetchCount == 0) {
            this.messageList.selectTimer.start();
        }
        this.messageList.clearSearchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
