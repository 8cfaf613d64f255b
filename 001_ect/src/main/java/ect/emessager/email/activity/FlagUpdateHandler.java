/*
 * Applies a starred change reported for a message uid to every list item with that message id,
 * then has the adapter redraw. Nothing happens when there is no adapter or when the uid is null or
 * empty.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.Message;

public class FlagUpdateHandler implements MessageActionListener {
	final MessageStarList starList;


	public FlagUpdateHandler(MessageStarList starList) {
		this.starList = starList;
	}


	@Override
	public void onMessageAction(String messageUid, Message tar_message, boolean paramBoolean) {
		if (starList.adapter == null || messageUid == null || "".equals(messageUid)) return;
		for (MessageItem item : starList.adapter.items) {
			if (messageUid.equals(item.messageId)) {
				item.starred = paramBoolean;
			}
		}
		starList.adapter.notifyDataSetChanged();
	}
}
