/*
 * Sends each touch to gestureDetector2, whose result decides whether the touch is consumed.
 */
package ect.emessager.email.activity;

import android.view.MotionEvent;
import android.view.View;

class MessageListTouchListener implements View.OnTouchListener {
	
	final MessageList list;
	MessageListTouchListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return list.gestureDetector2.onTouchEvent(event);
	}
}
