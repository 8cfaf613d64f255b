package ect.emessager.email.activity;

import java.util.Comparator;

public class MessageStarComparator implements Comparator {


	@Override
	public int compare(Object msgItem1, Object msgItem2) {
		return compareItems((MessageItem) msgItem1, (MessageItem) msgItem2);
	}


	/**
	 * Starred items map to 0 and others to 1, so the result is -1, 0 or 1 and starred items sort
	 * first.
	 */
	public int compareItems(MessageItem msgItem1, MessageItem msgItem2) {
		// starred should be order above not starred
		int val1 = (msgItem1.message.isStarred() ? 0 : 1);
		int val2 = (msgItem2.message.isStarred() ? 0 : 1);
		return val1 - val2;
	}
}
