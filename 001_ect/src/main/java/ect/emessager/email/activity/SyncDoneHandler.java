/*
 * Handles any message by dismissing the adding dialog, but only when it exists and is showing, so
 * a dialog never created or already closed is left alone. It then clears pendingLoad and busy,
 * sets SystemContactContentObserver.isRegistered to false and calls selectAll(false).
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

import ect.emessager.email.service.SystemContactContentObserver;

class SyncDoneHandler extends Handler {
    final MessageList messageList;

    SyncDoneHandler(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.messageList.addingDialog != null && this.messageList.addingDialog.isShowing()) {
            this.messageList.addingDialog.dismiss();
        }
        MessageList.pendingLoad = false;
        this.messageList.busy = false;
        SystemContactContentObserver.isRegistered = false;
        this.messageList.selectAll(false);
        super.handleMessage(message);
    }
}
