/*
 * Gesture listener that checks or unchecks a message row with a sideways fling, right to check and
 * left to uncheck. It adjusts the list's selection count and redraws the list.
 */
package ect.emessager.email.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MessageStarList list;

    SwipeGestureListener(MessageStarList list) {
        this.list = list;
    }

    @Override
    public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        if (me2 == null || me1 == null) {
            return true;
        }

        float delX = me2.getX() - me1.getX();
        float delY = me2.getY() - me1.getY();
        // A fling counts as horizontal when the X distance exceeds four times the Y distance; for
        // example, 100 across and 20 down passes, but 100 across and 30 down does not. With zero Y
        // movement, the ratio below is infinite and passes.
        boolean mHorizontal = Math.abs(delX) > 4.0F * Math.abs(delY) ? true : false;
        boolean mVeloc = Math.abs(delX / delY) > 2.0F ? true : false;

        if (mHorizontal && mVeloc) {
            boolean mSwipeRight = delX > 0.0F;
            int index = list.messageList.pointToPosition(
                    (int) me1.getX(),
                    (int) me1.getY());

            index = list.getListPosition(index);
            if (index != -1) {
                MessageItem item = (MessageItem) list.adapter.getItem(index);
                if (item != null) {
                    if (item.checked != mSwipeRight) {
                        item.checked = mSwipeRight;

                        list.selectedCount += mSwipeRight ? 1 : -1;

                        list.adapter.notifyDataSetChanged();
                        list.refreshUi();
                    }
                }
            }
        }
        // Null events return true; every other fling returns false, so the event is not reported
        // as consumed.
        return false;
    }
}
