/*
 * Chrome client for the main web view. It answers database and application cache quota requests by
 * granting double the size asked for.
 */
package ect.emessager.eshop.view;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class MyWebChromeClient extends WebChromeClient {
	final MyWebView webView;

	MyWebChromeClient(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onExceededDatabaseQuota(String url,
			String databaseIdentifier, long currentQuota,
			long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {

		quotaUpdater.updateQuota(estimatedSize * 2);
	}

	@Override
	public final void onReachedMaxAppCacheSize(long requiredStorage,
			long quota, WebStorage.QuotaUpdater quotaUpdater) {

		// Example: a required 3 MB cache receives a 6 MB quota.
		quotaUpdater.updateQuota(requiredStorage * 2);
	}

}
