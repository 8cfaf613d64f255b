/*
 * Horizontal pager that lays its children side by side, each as wide as the container, and moves
 * between them by scrolling. onInterceptTouchEvent takes over a gesture once it moves sideways
 * past the touch slop. onTouchEvent then drags the content and, on release, picks a page by fling
 * speed or by nearest position. snapToPage animates to that page through a Scroller, and
 * computeScroll advances the Scroller frame by frame. These methods share currentPage and lastX,
 * and a PageScrollListener is told of page changes and of swipes past either end.
 */
package ect.emessager.email.Scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import ect.emessager.email.activity.EMailFunctionList;

public class MyScrollLayout extends ViewGroup {

	private VelocityTracker velocityTracker;
	/**
	 * snapToPage sets this as soon as an animation starts, before the scroll finishes, and
	 * onMeasure uses it to restore the scroll offset.
	 */
	private int currentPage;
	private int startPage = 0;

	private final int minPage = 0;
	private final int maxPage = 1;
	private Scroller scroller;

	private float lastX;

	private int touchSlop;

	/**
	 * Used as a flag: 1 while the gesture belongs to this layout, 0 otherwise.
	 * onInterceptTouchEvent sets and clears it.
	 */
	private int isDragging = 0;

	/**
	 * Becomes true once a single move step exceeds 23 pixels, and is reset on each release.
	 */
	private boolean hasMoved = false;

	private boolean swipeEndEnabled = false;

	private Context context;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		currentPage = startPage;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed left to right from x=0, with GONE ones skipped, so with equal widths
		// page i starts at i times the width.
		if (changed) {
			int childLeft = 0;
			final int childCount = getChildCount();

			for (int i = 0; i < childCount; ++i) {
				final View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth,
							childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);

		final int count = getChildCount();

		for (int i = 0; i < count; ++i) {
			// Each child gets the container's own specs, so every page shares its width, which is
			// why page i sits at a scroll offset of i times the width.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Reapplies the offset for currentPage after a size change; for example, width 480 on page
		// 1 gives scrollX 480.
		scrollTo(currentPage * width, 0);
	}

	public void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds to the nearest page: with width 480, scrollX 300 gives (300+240)/480 = 1, and
		// scrollX 200 gives 440/480 = 0.
		final int whichPage = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToPage(whichPage);
	}

	public void snapToPage(int whichPage) {

		// Clamp to the range of existing pages
		whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

		// When the view is already on that page, nothing animates and the listener is not called.
		if (getScrollX() != (whichPage * getWidth())) {

			final int delta = whichPage * getWidth() - getScrollX();
			// The duration is twice the distance in milliseconds, so 480 pixels takes 960 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 2);
			currentPage = whichPage;

			invalidate();
			if (pageListener != null) {
				pageListener.onPageSelected(currentPage);
			}
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's current position and asks for another frame until
		// computeScrollOffset reports that the animation is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Inside EMailFunctionList the layout ignores touches entirely, so no paging happens
		// there.
		if (context instanceof EMailFunctionList)
			return false;
		else {
			// On the first page the listener can claim every event by returning true, which skips
			// all the paging below.
			if (pageListener != null && currentPage == 0
					&& pageListener.onFirstPageSwiped()) {
				return true;
			}
		}
		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			if (swipeEndEnabled && !hasMoved) {
				return true;
			}

			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}

			// Stopping a running snap lets the finger carry on from the current offset.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls towards later pages.
			int deltaX = (int) (lastX - x);
			if (Math.abs(deltaX) > 23) {
				hasMoved = true;
			}

			// Disallow dragging the child further than the end.
			if (canDragBy(deltaX)) {
				// lastX is updated only when a step is applied, so while the view is blocked at an
				// edge the distance from the last applied point keeps growing; the last-page check
				// on release relies on this.
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}

				lastX = x;

				scrollBy(deltaX, 0);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (swipeEndEnabled && !hasMoved) {
				if (getChildCount() == currentPage + 1) {
					if (pageListener != null) {
						pageListener.onLastPageSwiped();
					}
				} else {
					snapToPage(currentPage + 1);
				}
				return true;
			}
			hasMoved = false;
			// With no tracker, velocityX stays 0, so only the edge check and the nearest-page
			// checks below apply.
			int velocityX = 0;
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000); // pixels per second
				velocityX = (int) velocityTracker.getXVelocity();
			}

			// 600 pixels per second is the fling threshold, and a positive velocity means a
			// rightward flick.
			if (velocityX > 600 && currentPage > minPage) {
				// Fast fling to the right: go to the previous page
				snapToPage(currentPage - 1);
			} else if (velocityX < -600 && currentPage < getChildCount() - 1) {
				snapToPage(currentPage + 1);
			} else if (getChildCount() == currentPage + 1
					&& lastX - event.getX() > 30f) {
				// Reached on the last page when the finger ended more than 30 pixels left of the
				// last applied point, for example after pushing 50 pixels past the end; the view
				// stays put and only the listener is told.
				if (pageListener != null) {
					pageListener.onLastPageSwiped();
				}
			} else {
				// Otherwise the view settles on whichever page covers more of it.
				snapToDestination();
			}

			if (velocityTracker != null) {
				// The tracker is released after each gesture and obtained again on the next
				// ACTION_DOWN.
				velocityTracker.recycle();
				velocityTracker = null;
			}

			break;

		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();

		// Once the layout has claimed a drag, later moves go straight to onTouchEvent.
		if ((action == MotionEvent.ACTION_MOVE) && (isDragging != 0)) {
			return true;
		}

		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			// A touch during a running snap is claimed at once, so the pager receives it instead
			// of a child.
			isDragging = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance counts, so vertical movement alone never makes the layout
			// take over.
			if ((int) Math.abs(lastX - x) > touchSlop) {
				isDragging = 1;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release the drag.
			isDragging = 0;
			break;
		}
		return isDragging != 0;
	}

	private boolean canDragBy(int deltaX) {
		// A negative delta, towards earlier pages, is refused at offset 0, and a positive one is
		// refused once scrollX reaches the last page's offset, which is 480 with two pages 480
		// pixels wide.
		return (getScrollX() > 0 || deltaX >= 0)
				&& (getScrollX() < (getChildCount() - 1) * getWidth() || deltaX <= 0);
	}

	/**
	 * Optional, and every call site checks it for null.
	 */
	private PageScrollListener pageListener;

	public void setPageListener(PageScrollListener pageListener) {
		this.pageListener = pageListener;
	}
}
