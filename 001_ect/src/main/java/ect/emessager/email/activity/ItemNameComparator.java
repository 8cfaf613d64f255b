/*
 * Orders message items by the natural order of their date field; compareByName does the work and
 * compare only casts.
 */
package ect.emessager.email.activity;

import java.util.Comparator;

public class ItemNameComparator implements Comparator {
    @Override
    public int compare(Object object, Object object2) {
        return compareByName((MessageItem) object, (MessageItem) object2);
    }

    public int compareByName(MessageItem messageItem, MessageItem messageItem2) {
        return messageItem.date.compareTo(messageItem2.date);
    }
}
