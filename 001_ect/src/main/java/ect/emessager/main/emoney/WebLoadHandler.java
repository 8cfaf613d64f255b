/*
 * On each message, enables JavaScript on the activity's user_emoney_view WebView. If the message's
 * Bundle has validResponse set to true, it also loads activity.currentUrl with caching turned off.
 */
package ect.emessager.main.emoney;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ect.emessager.email.R;

class WebLoadHandler extends Handler {
	final EMoneyWebViewActivity activity;

	WebLoadHandler(EMoneyWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Bundle.getBoolean returns false when the key is absent, so a message without
		// validResponse loads nothing.
		boolean value = data.getBoolean("validResponse");
		WebView eMoneyView = (WebView) activity.findViewById(R.id.user_emoney_view);
		eMoneyView.getSettings().setJavaScriptEnabled(true);

		// JavaScript is enabled on every message, but the page loads only when the response was
		// valid.
		if (value) {
			// 设置缓存
			eMoneyView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// 加载需要显示的网页
			eMoneyView.loadUrl(activity.currentUrl);
		}
		super.handleMessage(msg);
	}
}
