/*
 * A click returns the message list to its default folder through resetToDefaultFolder.
 */
package ect.emessager.email.activity;

import android.view.View;

class MessageListRetryListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListRetryListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		list.resetToDefaultFolder();
	}
}
