package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class LayoutResetHandler extends Handler {
    final MessageList messageList;

    LayoutResetHandler(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void handleMessage(Message message) {
        this.messageList.busy = false;
        // Hides the batch controls first, then notifies the adapter and refreshes the folder.
        this.messageList.batchButtonArea.setVisibility(8);
        this.messageList.chooseAllButton.setVisibility(8);
        this.messageList.notifyAdapterChanged();
        this.messageList.refreshFolder();
        super.handleMessage(message);
    }
}
