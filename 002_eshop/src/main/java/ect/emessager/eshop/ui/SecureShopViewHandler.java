/*
 * On message 1, replaces everything in the activity's second view container with shopWebView, then
 * drops any pending messages that have the same code.
 */
package ect.emessager.eshop.ui;

import android.os.Handler;
import android.os.Message;

final class SecureShopViewHandler extends Handler {
	final EctSecureShopActivity activity;

	SecureShopViewHandler(EctSecureShopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.secondViewContainer.removeAllViews();
			activity.secondViewContainer.addView(activity.shopWebView);
		}
		removeMessages(msg.what);
		super.handleMessage(msg);
	}
}
