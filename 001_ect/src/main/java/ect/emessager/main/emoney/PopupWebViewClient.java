/*
 * Used by EMoneyWebChromeClient for each popup WebView. It keeps links clicked in a popup inside
 * that popup by loading the URL there and returning true.
 */
package ect.emessager.main.emoney;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PopupWebViewClient extends WebViewClient {

	final EMoneyWebChromeClient parent;

	PopupWebViewClient(EMoneyWebChromeClient parent) {
		super();
		this.parent = parent;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
