/*
 * On confirmation, dismisses the dialog, collects the Message of each stored MessageItem, removes
 * those items from the list's refresher and asks the messaging controller to delete the messages,
 * passing null as the second argument. The item list is fixed at construction, so it is the
 * selection from when the dialog was built.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import ect.emessager.email.mail.Message;

import java.util.ArrayList;
import java.util.List;

class ConfirmBatchActionListener implements DialogInterface.OnClickListener {
    final MessageList messageList;
    private final List items;

    ConfirmBatchActionListener(MessageList list, List list1) {
        this.messageList = list;
        this.items = list1;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        List l = new ArrayList();
        for (MessageItem item : (List<MessageItem>) this.items) {
            l.add(item.message);
        }
        this.messageList.refresher.removeMessages(this.items);
        this.messageList.messagingController.deleteMessages((Message[]) l.toArray(MessageList.EMPTY_MESSAGES), null);
    }
}
