/*
 * Click listener whose handler returns at once, so a click has no effect.
 */
package ect.emessager.email.activity;

import android.view.View;

class MessageListNoOpListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListNoOpListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		return;
	}
}
