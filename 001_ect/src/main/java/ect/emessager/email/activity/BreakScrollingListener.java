package ect.emessager.email.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The title bar's back button does what the back key does: it closes an open panel or search
 * first, then leaves the folder or the screen.
 */
class BreakScrollingListener implements View.OnClickListener {
    final MessageList messageList;

    BreakScrollingListener(MessageList messageList) {
        this.messageList = messageList;
    }

    @Override
    public void onClick(View v) {
        messageList.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
