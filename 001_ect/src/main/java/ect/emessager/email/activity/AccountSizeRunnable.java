/*
 * Runs on the UI thread, posted by AccountsHandler, to report a new account size: it stores the
 * total in the cached stats, shows a long toast with the unread and total sizes, and redraws the
 * account list.
 */
package ect.emessager.email.activity;

import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountStats;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.helper.SizeFormatter;

class AccountSizeRunnable implements Runnable {
final AccountsHandler handler;
	private final Account account;
	private final long sizeTotal;
	private final long sizeUnread;

	
	AccountSizeRunnable(AccountsHandler handler1, Account account, long sizeTotal,
			long sizeUnread) {
		super();
		handler = handler1;
		this.account = account;
		this.sizeTotal = sizeTotal;
		this.sizeUnread = sizeUnread;
	}

	@Override
	public void run() {
		AccountStats accountStats = (AccountStats) handler.activity.accountStats.get(account.getUuid());
		// The cached size changes only when a real total was given (not -1), stats exist for this
		// account's UUID and account measuring is on.
		if (sizeTotal != -1 && accountStats != null && MailApp.isMeasureAccounts()) {
			accountStats.size = sizeTotal;
		}
		String toast = handler.activity.getString(R.string.account_size_changed,
				account.getDescription(),
				SizeFormatter.formatSize(handler.activity.getApplication(), sizeUnread),
				SizeFormatter.formatSize(handler.activity.getApplication(), sizeTotal));
		Toast.makeText(handler.activity.getApplication(), toast, Toast.LENGTH_LONG).show();
		// The adapter may not exist yet; the toast is still shown.
		if (handler.activity.accountsAdapter != null) {
			handler.activity.accountsAdapter.notifyDataSetChanged();
		}
	
	}
}
