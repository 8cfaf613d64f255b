/*
 * Handler that, on any message, replaces the MessageList adapter with a fresh one and registers
 * its listener with the messaging controller. It then starts a thread that reloads messages.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {

    final DelayedSearchListener listener;

    ReloadHandler(DelayedSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        listener.messageList.messageAdapter = new MessageListAdapter(listener.messageList);
        // Setting null first detaches the old adapter before the new one is attached.
        listener.messageList.listView.setAdapter(null);
        listener.messageList.listView.setAdapter(listener.messageList.messageAdapter);
        listener.messageList.messagingController.addListener(listener.messageList.messageAdapter.listener);
        new Thread(new RefreshSearchTask(this))
                .start();

        super.handleMessage(msg);
    }
}
