/*
 * Main-thread handler for ESpace. On message 1 it puts the separately loaded shop view in place of
 * the main view, and then drops any pending messages that have the same code.
 */
package ect.emessager.eshop.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ESpaceHandler extends Handler {
	final ESpace espace;

	ESpaceHandler(ESpace espace) {
		super();
		this.espace = espace;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// With only the main view on the stack, that view is replaced outright. With more
			// views, the shop view is added hidden and inserted at the bottom of the stack where
			// main sat, so the page on top stays visible.
			if (!espace.history.empty())
				if (espace.history.size() == 1) {
					espace.webviewGroup.removeView(
							(View) espace.history.pop());
					espace.webviewGroup.addView(espace.shopWebView);
					espace.history.push(espace.shopWebView);
				} else {
					espace.shopWebView.setVisibility(View.GONE);
					espace.webviewGroup.removeView(espace.mainWebView);
					espace.webviewGroup.addView(espace.shopWebView);
					espace.history.removeElement(espace.mainWebView);
					espace.history.add(0, espace.shopWebView);
				}
			break;
		}
		removeMessages(msg.what);
		super.handleMessage(msg);
	}
}
