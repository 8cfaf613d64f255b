/*
 * A click calls confirmMarkAllRead for the current account and folder; with no folder name set it
 * does nothing.
 */
package ect.emessager.email.activity;

import android.view.View;

class MessageListMoveListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListMoveListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		if (list.folderName != null) {
			list.confirmMarkAllRead(list.currentAccount, list.folderName);
		}
	}
}
