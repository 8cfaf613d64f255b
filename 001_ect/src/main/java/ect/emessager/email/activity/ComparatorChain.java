/*
 * Chains several comparators in priority order: the first one that tells two objects apart decides
 * the result. An empty list makes every pair compare as equal (0).
 */
package ect.emessager.email.activity;

import java.util.Comparator;
import java.util.List;

public class ComparatorChain<T> implements Comparator<T> {
	/**
	 * Used in list order. Only the reference is stored, so later changes to the caller's list
	 * change the ordering.
	 */
	private List<Comparator<T>> comparators;

	public ComparatorChain(List<Comparator<T>> comparators) {
		this.comparators = comparators;
	}

	@Override
	public int compare(T arg0, T arg1) {
		int result = 0;
		for (Comparator<T> comparator : comparators) {
			result = comparator.compare(arg0, arg1);
			if (result != 0) {
				break;
			}
		}
		return result;
	}

}
