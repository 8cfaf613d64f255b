/*
 * Orders MessageItem objects by their date field, oldest first, through a raw Comparator.
 */
package ect.emessager.email.activity;

import java.util.Comparator;

public class ItemNameComparator2 implements Comparator{

    @Override
    public int compare(Object o1, Object o2)
    {
    	// Casts both arguments, so passing anything that is not a MessageItem throws
    	// ClassCastException.
    	return compareItems((MessageItem)o1, (MessageItem)o2);
    }

    public int compareItems(MessageItem item1, MessageItem item2)
    {
        return item1.date.compareTo(item2.date);
    }    
}
