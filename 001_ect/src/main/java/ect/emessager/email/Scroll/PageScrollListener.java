/*
 * Callbacks that MyScrollLayout makes when a page is selected and on swipes past either end.
 */
package ect.emessager.email.Scroll;

public interface PageScrollListener {
	void onPageSelected(int pageIndex);

	void onLastPageSwiped();
	
	/**
	 * Returning true makes the layout consume touches while on page 0.
	 */
	boolean onFirstPageSwiped();
}
