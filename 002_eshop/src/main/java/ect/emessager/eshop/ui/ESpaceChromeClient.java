/*
 * Treats the arrival of a page title or a touch icon as proof that the page has loaded. On either
 * event it sets the owning view's pageLoaded flag, which ESpaceWebViewClient checks before opening
 * links in new views, and it hides the activity's progress bar.
 */
package ect.emessager.eshop.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ESpaceChromeClient extends WebChromeClient {
	final ESpaceWebView webView;

	ESpaceChromeClient(ESpaceWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		this.webView.pageLoaded = true;
		this.webView.espace.hideProgress();
		super.onReceivedTitle(view, title);
	}

	@Override
	public final void onReceivedTouchIconUrl(WebView view,
			String url, boolean precomposed) {
		this.webView.pageLoaded = true;
		this.webView.espace.hideProgress();
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}
}
