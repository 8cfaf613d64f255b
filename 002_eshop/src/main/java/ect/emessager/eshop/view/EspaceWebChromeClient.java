/*
 * Chrome client for the espace web view. It grants storage quotas of twice the size requested and
 * hides the owning screen's progress display when a page title arrives.
 */
package ect.emessager.eshop.view;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

final class EspaceWebChromeClient extends WebChromeClient {
	final MyWebViewInEspace espace;

	EspaceWebChromeClient(MyWebViewInEspace espace) {
		this.espace = espace;
	}

	@Override
	public final void onExceededDatabaseQuota(String url,
			String databaseIdentifier, long currentQuota, long estimatedSize,
			long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

		// Example: an estimated size of 5 MB gives a 10 MB quota.
		quotaUpdater.updateQuota(estimatedSize * 2);
	}

	@Override
	public final void onReachedMaxAppCacheSize(long requiredStorage,
			long quota, WebStorage.QuotaUpdater quotaUpdater) {

		quotaUpdater.updateQuota(requiredStorage * 2);
	}

	@Override
	public final void onReceivedTitle(WebView view, final String title) {

		// Progress is hidden before the default handling runs, and this happens for each title
		// received.
		espace.espace.hideProgress();
		super.onReceivedTitle(view, title);
	}
}
