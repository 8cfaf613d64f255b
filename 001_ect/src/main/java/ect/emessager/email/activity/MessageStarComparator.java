package ect.emessager.email.activity;

import java.util.Comparator;

public class MessageStarComparator implements Comparator {


	@Override
	public int compare(Object msgItem1, Object msgItem2) {
		return compareItems((MessageItem) msgItem1, (MessageItem) msgItem2);
	}


	/**
	 * Items with attachments map to 0 and others to 1, so the result is -1, 0 or 1 and items with
	 * attachments sort first.
	 */
	public int compareItems(MessageItem msgItem1, MessageItem msgItem2) {
		// with attachments should be order above without
		int val1 = (msgItem1.message.hasAttachments() ? 0 : 1);
		int val2 = (msgItem2.message.hasAttachments() ? 0 : 1);
		return val1 - val2;
	}
}
