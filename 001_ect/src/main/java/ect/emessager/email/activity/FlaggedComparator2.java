package ect.emessager.email.activity;

import java.util.Comparator;

/**
 * Orders only on the read state. Equal states compare as 0, leaving ties to the next comparator in
 * a chain.
 */
public class FlaggedComparator2 implements Comparator 
{
    public int compare(Object object1, Object object2) 
    {
        return compareFlags((MessageItem)object1, (MessageItem)object2);
    }

    /**
     * Compares two items by their read state.
     *
     * @param object1 The first object to compare.
     * @param object2 The second object to compare.
     */
    public int compareFlags(MessageItem object1, MessageItem object2)
    {
        // Unread items sort before read ones.
        return Boolean.valueOf(object1.read).compareTo(Boolean.valueOf(object2.read));
    }
}
