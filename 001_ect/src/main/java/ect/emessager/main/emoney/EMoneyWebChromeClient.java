/*
 * Gives the EMoney page popup windows and more storage. When the page asks for a new window, a new
 * WebView is configured here, passed back through the WebViewTransport and added as a child of the
 * requesting view. Database and app-cache quota requests are granted at twice the requested size.
 */
package ect.emessager.main.emoney;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

class EMoneyWebChromeClient extends WebChromeClient {
	final EMoneyWebViewActivity activity;

	EMoneyWebChromeClient(EMoneyWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		WebView popupWebView = new WebView(activity.context);
		// 设置popup window中的webview配置
		WebSettings settings = popupWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setAppCacheEnabled(false);

		// Reuses this client, so a popup opened from inside a popup is handled the same way.
		popupWebView.setWebChromeClient(this);
		popupWebView.setWebViewClient(new PopupWebViewClient(this)); // 设置不会调用系统浏览器

		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		// WebView.WebViewTransport 用于辅助webview发送一个新窗口到目标一方
		transport.setWebView(popupWebView);
		// Must come after setWebView. Sending the message hands the new window to WebView, which
		// then loads it into popupWebView.
		resultMsg.sendToTarget();
		view.addView(popupWebView);

		// Returning true tells WebView that a window was created.
		return true;
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {

		// Doubles the estimate with no upper bound: 5 MB requested gives a 10 MB quota.
		quotaUpdater.updateQuota(estimatedSize * 2);
	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(requiredStorage * 2);
	}
}
