/*
 * Dialog button listener for putting off the install; clicking it only dismisses the dialog.
 */
package ect.emessager.eshop.view;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {
	final MyWebView webView;

	LaterClickListener(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
