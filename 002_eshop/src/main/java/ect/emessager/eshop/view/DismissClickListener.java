/*
 * Dialog button listener that closes its dialog and does nothing else.
 */
package ect.emessager.eshop.view;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final MyWebView webView;

	DismissClickListener(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
