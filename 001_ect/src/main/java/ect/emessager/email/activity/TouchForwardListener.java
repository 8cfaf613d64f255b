/*
 * Forwards every touch on the view to the star list's gesture detector and returns its result,
 * which tells Android whether the event was consumed.
 */
package ect.emessager.email.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {
	final MessageStarList starList;


	TouchForwardListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return starList.gestureDetector.onTouchEvent(event);
	}
}
