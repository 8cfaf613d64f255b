/*
 * Comparator that inverts another by swapping the arguments, so where the delegate puts a before
 * b, this puts b before a.
 */
package ect.emessager.email.activity;

import java.util.Comparator;

public class ReversedComparator<T> implements Comparator<T> {
    private Comparator<T> delegate = null;

    public ReversedComparator(final Comparator<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public int compare(final T object1, final T object2) {
        return delegate.compare(object2, object1);
    }
}
