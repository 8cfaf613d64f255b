/*
 * A click calls openFolderList on the message list; no message is composed here.
 */
package ect.emessager.email.activity;

import android.view.View;

class MessageListComposeListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListComposeListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		list.openFolderList();
	}
}
