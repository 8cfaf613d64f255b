/*
 * On any message, returns the list to its normal state: it clears busy, hides the batch button
 * area and the select-all button, notifies the adapter and reloads the folder, in that order.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LayoutResetHandler extends Handler {
    final MessageList messageList;

    LayoutResetHandler(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void handleMessage(Message message) {
        this.messageList.busy = false;
        this.messageList.batchButtonArea.setVisibility(View.GONE);
        this.messageList.chooseAllButton.setVisibility(View.GONE);
        this.messageList.notifyAdapterChanged();
        this.messageList.refreshFolder();
        super.handleMessage(message);
    }
}
