package ect.emessager.main.emoney;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给能打开该地址的应用(浏览器)下载
 */
final class DownloadListenerImpl implements DownloadListener {
	final EMoneyWebViewActivity activity;

	DownloadListenerImpl(EMoneyWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app can open this address: the download is left out
		}
	}
}
