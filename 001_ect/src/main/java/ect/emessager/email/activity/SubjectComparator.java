/*
 * Comparator over MessageItem that orders by the lowercased folder field, so case does not affect
 * order; a null folder throws.
 */
package ect.emessager.email.activity;

import java.util.Comparator;

public class SubjectComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return compareBySubject((MessageItem) object1,
                (MessageItem) object2);
    }

    public int compareBySubject(MessageItem mi1, MessageItem mi2) {
        return (mi1.folder.toLowerCase().compareTo(mi2.folder.toLowerCase()));

    }
}
