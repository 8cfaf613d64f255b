/*
 * Background job for ExistMomentService: loads all accounts once, trims the inbox and then the
 * outboxes with that same array, and finally stops the service.
 */
package ect.emessager.email.service;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.MailApp;

class ExistMomentRunnable implements Runnable {

	final ExistMomentService service;

	ExistMomentRunnable(ExistMomentService existmomentservice) {
		service = existmomentservice;
	}

	@Override
	public void run() {
		Account accounts[] = AccountManager
				.getInstance(MailApp.getApp()).getAccounts();
		service.trimInbox(accounts);
		service.trimAllOutboxes(accounts);
		service.stopSelf();
	}
}
