/*
 * Handles any message by clearing busy, copying every checked row of the adapter into a new list,
 * passing that list to setMessagesSelected with false and then calling refreshOnUi. The message's
 * contents are not read.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ListUpdateHandler extends Handler {
    final MessageList messageList;

    ListUpdateHandler(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.messageList.busy) {
            this.messageList.busy = false;
        }
        List lst = new ArrayList();
        for (MessageItem mItem : this.messageList.messageAdapter.items) {
            if (mItem.checked) {
                lst.add(mItem);
            }
        }
        this.messageList.setMessagesSelected(lst, false);
        this.messageList.refreshOnUi();
        super.handleMessage(msg);
    }
}
