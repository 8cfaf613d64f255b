/*
 * Comparator over MessageItem that orders by the read flag: unread items (0) come before read
 * items (1), and equal flags tie.
 */
package ect.emessager.email.activity;

import java.util.Comparator;

public class FlaggedComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        return compareByFlagged((MessageItem) object1,
                (MessageItem) object2);
    }

    public int compareByFlagged(MessageItem mi1, MessageItem mi2) {
        return (mi1.read ? 1 : 0) - (mi2.read ? 1 : 0);

    }
}
