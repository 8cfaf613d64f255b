/*
 * Web view client for the main shop view that intercepts every link. Apk links matching the
 * pattern below launch the installed app, open at once on Wi-Fi, or ask first on mobile data.
 * Other links open in a new ESpace screen, carried in the "Url" extra. When tracking is on, each
 * finished page except the local index page increments a preference counter and sends message 1 to
 * the activity's view handler. Load errors fall back to the local index page.
 */
package ect.emessager.eshop.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ect.emessager.eshop.R;
import ect.emessager.eshop.ui.ESpace;
import ect.emessager.eshop.ui.EctSecureShopActivity;
import ect.emessager.eshop.util.NetUtils;
import ect.emessager.eshop.util.ServerSetting;

final class MyWebViewClient extends WebViewClient {
	final MyWebView webView;

	MyWebViewClient(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// The local index page that onReceivedError loads is never counted.
		if (url.equals("file:///android_asset/espace/index.html")) {
			return;
		}

		if (webView.trackingEnabled) {

			SharedPreferences shared = PreferenceManager
					.getDefaultSharedPreferences(webView.context);
			int count = shared.getInt("firstWebviewPointNum", 0);
			count++;
			shared.edit().putInt("firstWebviewPointNum", count).commit();

			// Assumes the view's context is EctSecureShopActivity; any other context throws
			// ClassCastException.
			Message msg = ((EctSecureShopActivity) webView.context).viewHandler
					.obtainMessage(1);
			((EctSecureShopActivity) webView.context).viewHandler
					.sendMessage(msg);
		}

	}

	@Override
	public final void onReceivedError(final WebView view, int errorCode,
			String description, String failingUrl) {
		webView.loadUrl("file:///android_asset/espace/index.html");
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
		// link to the yCall app package
		if (url.matches(".*yCall.*apk")) {
			// An installed app takes priority over the connection type. With Wi-Fi connected, the
			// link opens straight away without a dialog.
			if (webView.isPackageInstalled()) {
				AlertDialog dialog = new AlertDialog.Builder(webView.context)
						.setTitle(R.string.action_show)
						.setMessage(R.string.KC_iphone_mes)
						.setNegativeButton(R.string.KC_iphone_btn_cle,
								new DismissClickListener(webView))
						.setPositiveButton(R.string.KC_iphone_btn_ok,
								new LaunchAppClickListener(webView))
						.create();
				// The dialog is shown only while the activity is not finishing; the cast assumes
				// an Activity context.
				if (webView.context != null
						&& !((Activity) webView.context).isFinishing()) {
					dialog.show();
				}

			} else if (NetUtils.isWifiConnected(webView.context)) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				webView.context.startActivity(intent);
			} else if (NetUtils.isMobileConnected(webView.context)) {
				AlertDialog dialog = new AlertDialog.Builder(webView.context)
						.setTitle(R.string.action_show)
						.setMessage(R.string.KC_iphone_Download_mes)
						.setNegativeButton(R.string.installcation_later,
								new LaterClickListener(webView))
						.setPositiveButton(R.string.installcation_right_now,
								new OpenUrlClickListener(webView, url))
						.create();
				if (webView.context != null
						&& !((Activity) webView.context).isFinishing()) {
					dialog.show();
				}
			} else {
				Toast.makeText(webView.context,
						R.string.chaging_net_work, 2000).show();
			}
		} else {

			// Without a network, a link still opens if it equals the ServerSetting shop URL or the
			// bundled shop page.
			if (NetUtils.isNetworkAvailable(webView.context)
					|| url.equals(ServerSetting.url(webView.context, "http://shop.example:8080/bill/espace/eshopAction!toShop"))
					|| url.equals("file:///android_asset/espace/shop.html")) {
				Intent intent = new Intent(webView.context, ESpace.class);
				intent.putExtra("Url", url);
				webView.context.startActivity(intent);
			} else {
				Toast.makeText(webView.context,
						R.string.chaging_net_work, 2000).show();
			}
		}
		// Returning true on every path keeps this view on its current page; the branches above
		// handle each link.
		return true;
	}
}
