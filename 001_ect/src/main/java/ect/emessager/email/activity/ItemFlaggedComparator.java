package ect.emessager.email.activity;

import java.util.Comparator;

public class ItemFlaggedComparator implements Comparator {
    @Override
    public int compare(Object object, Object object2) {
        return compareByStatus((MessageItem) object, (MessageItem) object2);
    }

    public int compareByStatus(MessageItem messageItem, MessageItem messageItem2) {
        // With attachments sorts first: attached maps to 0 and others to 1, giving -1, 0 or 1.
        return (messageItem.message.hasAttachments() ? 0 : 1) - (messageItem2.message.hasAttachments() ? 0 : 1);
    }
}
