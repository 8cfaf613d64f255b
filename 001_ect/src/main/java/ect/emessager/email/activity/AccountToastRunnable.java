/*
 * Shows a short toast on the UI thread whose text is the given string resource formatted with the
 * account's description as its only argument.
 */
package ect.emessager.email.activity;

import android.widget.Toast;

import ect.emessager.email.Account;

class AccountToastRunnable implements Runnable {
	final AccountsHandler handler;
	private final int messageRes;
	private final Account account;

	AccountToastRunnable(AccountsHandler handler1, int messageRes, Account account) {
		super();
		handler = handler1;
		this.messageRes=messageRes;
		this.account=account;
	}

	@Override
	public void run() {
		final String toast = handler.activity.getString(messageRes, account.getDescription());
		Toast.makeText(handler.activity.getApplication(), toast, Toast.LENGTH_SHORT).show();	
	}
}
