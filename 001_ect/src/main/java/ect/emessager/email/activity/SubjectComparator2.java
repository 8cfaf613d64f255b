package ect.emessager.email.activity;

import java.util.Comparator;

public class SubjectComparator2 implements Comparator 
{
    
    /**
     * Any argument that isn't a MessageItem throws ClassCastException.
     */
    public int compare(Object object1, Object object2) 
    {
        return compareSubjects((MessageItem)object1, (MessageItem)object2);
    }
    
    /**
     * Compares two items case-insensitively by their folder text.
     * 
     * @param object1 The first object to compare.
     * @param object2 The second object to compare.
     */
    public int compareSubjects(MessageItem object1, MessageItem object2) 
    {
        // Lowercases with the default locale. A null folder throws NullPointerException.
        return object1.folder.toLowerCase().compareTo(
        		object2.folder.toLowerCase());
    }
}
