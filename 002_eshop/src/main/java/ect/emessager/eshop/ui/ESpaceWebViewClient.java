/*
 * Hides the progress bar when a page finishes loading and decides where a clicked link opens:
 * nowhere when offline, in a new stacked view once the current page has loaded, otherwise in
 * place.
 */
package ect.emessager.eshop.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ect.emessager.eshop.R;
import ect.emessager.eshop.util.NetUtils;

final class ESpaceWebViewClient extends WebViewClient {
	final ESpaceWebView webView;

	ESpaceWebViewClient(ESpaceWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void onPageFinished(WebView view,
			String url) {
		this.webView.espace.hideProgress();
		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String page) {

		// When offline, a toast is shown and true is returned, so the link is not loaded at all.
		if (!NetUtils.isNetworkAvailable(this.webView.context))
			Toast.makeText(this.webView.context, R.string.no_net,2 * 1000).show();

		else if ((this.webView.pageLoaded) && 
					(!page.equals("http://www.12306.cn/mormhweb/"))&&
						(!page.startsWith("http://m.ctrip.com"))) {
			// Links from a loaded page, except the two listed sites, open in a new stacked view so
			// that back returns to the current page; those sites, and any page before pageLoaded,
			// load in place through the default handling.
			this.webView.espace.openNewPage(page);
		} else {
			return super.shouldOverrideUrlLoading(view, page);
		}
		return true;
	}
}
