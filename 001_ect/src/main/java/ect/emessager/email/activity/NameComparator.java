/*
 * Comparator over MessageItem that orders by the sender's display name, ignoring case.
 */
package ect.emessager.email.activity;

import ect.emessager.email.helper.FileUtil;

import java.util.Comparator;

public class NameComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        return compareByName((MessageItem) object1,
                (MessageItem) object2);
    }

    public int compareByName(MessageItem mi1, MessageItem mi2) {

        // The display name is computed lazily and cached on the item
        if (mi1.subject == null) {
            // The name is stored in the subject field, so an item whose subject is already set is
            // compared by that value instead.
            mi1.subject = FileUtil
                    .toDisplayName(mi1.message.getFrom());
        }
        if (mi2.subject == null) {
            mi2.subject = FileUtil
                    .toDisplayName(mi2.message.getFrom());
        }
        return mi1.subject.compareToIgnoreCase(mi2.subject);

    }

}
