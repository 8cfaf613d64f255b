/*
 * A click opens the list's sort menu through showSortMenu.
 */
package ect.emessager.email.activity;

import android.view.View;

class MessageListNavigateListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListNavigateListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		list.showSortMenu();
	}
}
