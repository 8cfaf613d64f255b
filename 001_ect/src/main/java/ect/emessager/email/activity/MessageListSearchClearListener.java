/*
 * Empties the search field and hides the clear button, leaving the search panel open.
 */
package ect.emessager.email.activity;

import android.view.View;

class MessageListSearchClearListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListSearchClearListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		list.searchEdit.setText("");
		list.clearSearchButton.setVisibility(View.GONE);
	}
}
