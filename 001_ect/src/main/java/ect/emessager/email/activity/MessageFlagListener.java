/*
 * Copies a flag change onto the list rows: every item whose messageId equals action gets starred
 * set to isFlagged, then the adapter is notified. A null or empty action, or no adapter, changes
 * nothing.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.Message;

public class MessageFlagListener implements MessageActionListener {
    final MessageList messageList;

    public MessageFlagListener(MessageList list) {
        this.messageList = list;
    }

    @Override
	public void onMessageAction(String action, Message message, boolean isFlagged) {
		if (messageList.messageAdapter != null
				&& action != null && !"".equals(action)) {
			for (MessageItem item : messageList.messageAdapter.items) {
				if (action.equals(item.messageId)) {
					item.starred = isFlagged;
				}
			}
			messageList.messageAdapter.notifyDataSetChanged();
		}

	}
}
