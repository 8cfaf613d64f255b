/*
 * Comparator that asks each comparator in its list, in order, and returns the first non-zero
 * result, or 0 when all of them tie or the list is empty.
 */
package ect.emessager.email.activity;

import java.util.Comparator;
import java.util.List;

public class ChainedComparator<T> implements Comparator<T> {
    private List<Comparator<T>> comparators;

    public ChainedComparator(List<Comparator<T>> list) {
        this.comparators = list;
    }

    @Override
    public int compare(T object, T object2) {
        int c = 0;
        for (Comparator comparator : this.comparators) {
            c = comparator.compare(object, object2);
            if (c != 0) {
                break;
            }
        }
        return c;
    }
}
