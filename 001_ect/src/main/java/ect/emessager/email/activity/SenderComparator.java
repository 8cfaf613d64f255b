package ect.emessager.email.activity;

import ect.emessager.email.helper.FileUtil;

import java.util.Comparator;

public class SenderComparator implements Comparator 
{
    public int compare(Object object1, Object object2) 
    {
        return compareSenders((MessageItem)object1, (MessageItem)object2);
    }
    
    /**
     * Compares two items case-insensitively, computing the compared text lazily.
     * 
     * @param object1 The first object to compare.
     * @param object2 The second object to compare.
     */
    public int compareSenders(MessageItem object1, MessageItem object2) 
    {
    	if(object1.subject == null)
    	{
    		object1.subject = FileUtil.toDisplayName(object1.message.getFrom());
    	}
    	if(object2.subject == null)
    	{
    		object2.subject = FileUtil.toDisplayName(object2.message.getFrom());		
    	}
        return object1.subject.compareToIgnoreCase(object2.subject);
    }
}
