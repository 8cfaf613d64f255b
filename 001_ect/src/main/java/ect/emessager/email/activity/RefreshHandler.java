/*
 * Handler that rebuilds the list. A fresh adapter replaces the old one and its listener is
 * registered with the controller. A background thread then loads local messages if the new adapter
 * is still empty.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final SyncListener owner;

    RefreshHandler(SyncListener owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        owner.list.adapter = new MessageListAdapter2(owner.list);
        owner.list.messageList.setAdapter(null);
        owner.list.messageList.setAdapter(owner.list.adapter);
        owner.list.controller.addListener(
                owner.list.adapter.listener);

        new Thread(new LoadMessagesTask(this)).start();

        super.handleMessage(msg);
    }
}
