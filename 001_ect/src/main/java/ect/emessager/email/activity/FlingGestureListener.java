/*
 * Gesture listener for MessageList that turns a mostly horizontal fling into checking or
 * unchecking the row where the fling began. It keeps selectedCount in step and refreshes the list
 * when a row changes.
 */
package ect.emessager.email.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MessageList messageList;

    FlingGestureListener(MessageList messageList) {
        this.messageList = messageList;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Returns true without acting when either event is missing.
        if (e2 == null || e1 == null) {
            return true;
        }
        final float dX = e2.getX() - e1.getX();
        final float dY = e2.getY() - e1.getY();

        // A mostly horizontal swipe selects (right) or deselects (left) the message under it
        if ((Math.abs(dX) > Math.abs(dY * 4)) &&
                (Math.abs(dX / dY) > 2)) {
            // Right fling (dX > 0) checks, left unchecks. Example: dX = 100 and dY = 10 passes
            // (100 > 40, ratio 10 > 2). dY = 0 gives an infinite ratio, so a perfectly flat swipe
            // also passes.
            boolean select;
            boolean find = false;
            if (dX > 0) {
                select = true;
            } else {
                select = false;
            }


            // The row is found from the start point; resolvePosition maps it to an adapter index,
            // and -1 means no row.
            int index = messageList.listView.pointToPosition((int) e1.getX(),
                    (int) e1.getY());
            index = messageList.resolvePosition(index);
            if (index != -1) {
                MessageItem mi = (MessageItem) messageList.messageAdapter.getItem(index);
                // Only an actual flip changes the count, so repeated flings the same way do not
                // count twice.
                if (mi != null && mi.checked != select) {
                    find = true;
                    mi.checked = select;
                    messageList.selectedCount += select ? 1 : -1;
                }

            }

            if (find) {
                messageList.messageAdapter.notifyDataSetChanged();

                messageList.refreshOnUi();

            }
        }
        // Returns false even when a row changed.
        return false;
    }
}
