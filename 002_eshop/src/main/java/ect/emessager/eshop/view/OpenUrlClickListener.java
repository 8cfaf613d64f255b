/*
 * Dialog button listener that opens the stored URL with an ACTION_VIEW intent, handing it to
 * whichever app handles that URL.
 */
package ect.emessager.eshop.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final MyWebView webView;

	private final String url;

	OpenUrlClickListener(MyWebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		webView.context.startActivity(intent);
	}

}
