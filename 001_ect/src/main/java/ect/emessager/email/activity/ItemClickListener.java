/*
 * Toggles the flag of the message whose row position is stored as the clicked view's Integer tag,
 * calling messageList.toggleFlag through the adapter.
 */
package ect.emessager.email.activity;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final MessageListAdapter adapter;

    ItemClickListener(MessageListAdapter messageListAdapter) {
        adapter = messageListAdapter;
    }

    @Override
    public void onClick(View view) {
        MessageItem item = (MessageItem) adapter.getItem(((Integer) view.getTag()).intValue());
        adapter.messageList.toggleFlag(item);
    }
}
