/*
 * Keeps navigation inside the activity's WebView. Every requested URL is loaded into the same view
 * and true is returned, so no outside browser is started.
 */
package ect.emessager.main.emoney;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EMoneyWebViewClient extends WebViewClient {
	final EMoneyWebViewActivity activity;

	EMoneyWebViewClient(EMoneyWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Only calls the base implementation.
		super.onPageFinished(view, url);
	}
}
