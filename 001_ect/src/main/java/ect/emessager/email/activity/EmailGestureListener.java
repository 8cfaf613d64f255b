package ect.emessager.email.activity;

import android.view.GestureDetector;

/**
 * The gesture listener of the base activity. The base activity offers no swipe actions, so every
 * gesture is left to the views; screens with swipe actions install their own listener
 * (FlingGestureListener, SwipeGestureListener).
 */
class EmailGestureListener extends GestureDetector.SimpleOnGestureListener {
    final EmailActivity activity;

    EmailGestureListener(EmailActivity activity) {
        this.activity = activity;
    }
}
