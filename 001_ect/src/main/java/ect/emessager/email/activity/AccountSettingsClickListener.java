/*
 * Opens the settings screen for the default account from the AccountManager. The Accounts activity
 * is used both to get the manager and as the launch context.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;

class AccountSettingsClickListener implements View.OnClickListener {
	
	final Accounts accounts;
	
	AccountSettingsClickListener(Accounts accounts){
		this.accounts = accounts;
	}

	@Override
	public void onClick(View view) {
		Account account = AccountManager.getInstance(accounts).getDefaultAccount();
		Settings.actionSettings(accounts.context, account, 65684);
	}

}
