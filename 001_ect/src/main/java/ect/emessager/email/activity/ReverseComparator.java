/*
 * Comparator that inverts another by swapping its arguments, so an ascending delegate yields
 * descending order.
 */
package ect.emessager.email.activity;

import java.util.Comparator;

public class ReverseComparator<T> implements Comparator<T> {

    private Comparator<T> mDelegate;

    public ReverseComparator(Comparator<T> delegate) {
        mDelegate = delegate;
    }

    public int compare(T object1, T object2) {
        return mDelegate.compare(object2, object1);
    }

}
