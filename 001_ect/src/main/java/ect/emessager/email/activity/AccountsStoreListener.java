/*
 * Refreshes the accounts screen whenever a store reports a change or a removal; the store name
 * passed in is not used.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.store.StoreListener;

class AccountsStoreListener implements StoreListener {
	final Accounts accounts;


	AccountsStoreListener(Accounts accounts2) {
		accounts = accounts2;
	}


	@Override
	public void onStoreChanged(String paramString) {
		accounts.refresh();

	}

	@Override
	public void onStoreRemoved(String paramString) {
		accounts.refresh();
	}
}
