/*
 * Runnable that sets up the activity's shop web view and loads the activity's shop URL into it.
 */
package ect.emessager.eshop.ui;

final class ActionRunnable implements Runnable {
	final EctSecureShopActivity activity;

	ActionRunnable(EctSecureShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.shopWebView.setupAndLoad(activity.getShopUrl());
	}
}
