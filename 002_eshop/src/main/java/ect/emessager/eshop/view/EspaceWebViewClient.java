/*
 * Web view client for the espace view. It counts finished page loads in the default shared
 * preferences and signals the owning screen with message 1. Load errors fall back to the bundled
 * shop page, and each link tap goes to the screen's openNewPage rather than loading in place.
 */
package ect.emessager.eshop.view;

import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ect.emessager.eshop.R;
import ect.emessager.eshop.util.NetUtils;

final class EspaceWebViewClient extends WebViewClient {
	final MyWebViewInEspace espace;

	EspaceWebViewClient(MyWebViewInEspace espace) {
		this.espace = espace;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		SharedPreferences shared = PreferenceManager
				.getDefaultSharedPreferences(espace.context);
		// The count starts at 0 when the key is absent, so the first finished page stores 1.
		int count = shared.getInt("secondWebviewPointNum", 0);
		count++;
		shared.edit().putInt("secondWebviewPointNum", count).commit();

		Message msg = espace.espace.handler.obtainMessage();
		msg.what = 1;
		espace.espace.handler.sendMessage(msg);

	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Any load error replaces the page with the packaged asset, so local content appears
		// without a connection.
		espace.loadUrl("file:///android_asset/espace/shop.html");
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean isNetAvailable = NetUtils.isNetworkAvailable(espace.context);
		if (!isNetAvailable) {
			Toast.makeText(espace.context, R.string.no_net, 2000)
					.show();
		} else {
			espace.espace.openNewPage(url);
		}
		// Returning true stops the view from navigating by itself, whether or not the network is
		// up.
		return true;
	}
}
