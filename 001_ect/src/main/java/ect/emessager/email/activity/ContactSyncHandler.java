/*
 * For each message it handles, starts a new background thread running ContactSyncRunnable, then
 * drops any queued message with what 1.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class ContactSyncHandler extends Handler {
    final MessageList messageList;

    ContactSyncHandler(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void handleMessage(Message message) {
        new Thread(new ContactSyncRunnable(this, message)).start();
        removeMessages(1);
        super.handleMessage(message);
    }
}
