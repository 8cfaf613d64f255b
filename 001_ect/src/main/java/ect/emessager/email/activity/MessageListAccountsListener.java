/*
 * On click, passes the message list to Accounts.listAccounts.
 */
package ect.emessager.email.activity;

import android.view.View;

class MessageListAccountsListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListAccountsListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		Accounts.listAccounts(list);
	}
}
