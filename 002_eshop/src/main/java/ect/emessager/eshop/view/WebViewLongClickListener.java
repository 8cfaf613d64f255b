/*
 * Long-click listener that marks each long press as handled, so the web view's default long-press
 * behavior does not run.
 */
package ect.emessager.eshop.view;

import android.view.View;

final class WebViewLongClickListener implements View.OnLongClickListener {
	final MyWebView webView;

	WebViewLongClickListener(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onLongClick(View v) {
		return true;
	}

}
