package ect.emessager.eshop.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * 网页中的下载链接交给能打开该地址的应用(浏览器)下载
 */
public final class DownloadListenerImpl implements DownloadListener {
	final WebView webView;

	public DownloadListenerImpl(WebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			webView.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 没有应用能打开该地址,忽略此次下载
		}
	}
}
