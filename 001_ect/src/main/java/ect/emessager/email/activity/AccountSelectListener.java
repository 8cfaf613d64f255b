/*
 * Handles a tap on an account entry whose view tag holds the Account: tapping the account already
 * shown only shows a toast, while any other account refreshes the drafts button and then switches
 * to it.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.R;

class AccountSelectListener implements View.OnClickListener{
	
	final MessageList list;
	AccountSelectListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		Account account = (Account)v.getTag();
		MessageList.foregroundActive = true;
		// Accounts are matched by email address, so two Account objects with the same address
		// count as the current one.
		if((account.getEmail().equals(list.currentAccount.getEmail()))){
			//选择当前账号
			Toast.makeText(list,
					list.getString(R.string.current_account_message), 2000).show();
		}else{
			//选择新账号
			list.updateDraftsButton(account);
			Accounts.switchAccount(list, account);
		}
	}
}
