/*
 * Dialog button listener that starts the target package's launch intent through the web view's
 * context.
 */
package ect.emessager.eshop.view;

import android.content.DialogInterface;

final class LaunchAppClickListener implements DialogInterface.OnClickListener {
	final MyWebView webView;

	LaunchAppClickListener(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		webView.context.startActivity(webView.packageManager
				.getLaunchIntentForPackage(webView.targetPackage));
	}

}
