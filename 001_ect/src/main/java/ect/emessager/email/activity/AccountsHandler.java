/*
 * Lets code off the UI thread update the account screen. Each public method wraps its work in a
 * small runnable and hands it to runOnUiThread, which runs it at once when already on the UI
 * thread.
 */
package ect.emessager.email.activity;

import android.os.Handler;

import ect.emessager.email.Account;

class AccountsHandler extends Handler {
	final Accounts activity;

	AccountsHandler(Accounts mAccounts) {
		super();
		activity = mAccounts;
	}
	/**
	 * Called by RefreshRunnable; its body is empty.
	 */
	final void refresh() {
	}

	public void requestRefresh() {
		activity.runOnUiThread(new RefreshRunnable(this));
	}

	public void notifyDataChanged() {
		activity.runOnUiThread(new DataChangedRunnable(this));
	}

	public void showAccountToast(Account account1, int resourceId) {
		activity.runOnUiThread(new AccountToastRunnable(this,resourceId,account1));
	}

	/**
	 * The runnable receives sizeChangedByte as its total and old as its unread size.
	 */
	public void showAccountSizeChanged(Account account1, long old, long sizeChangedByte) {
		activity.runOnUiThread(new AccountSizeRunnable(this, account1, sizeChangedByte, old));
	}

	public void setProgressVisible(boolean flag) {
		activity.runOnUiThread(new ProgressRunnable(this,flag));
	}

	public void setProgressFeature(int featrue) {
		activity.runOnUiThread(new FeatureRunnable(this,featrue));
	}
}
