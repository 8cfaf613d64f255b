/*
 * Handles taps on the recommend screen's no-network placeholder. When offline, it shows a dialog
 * offering the system settings. When online, it hides the placeholder, shows the web view and
 * loads the app-list page through ServerSetting.url.
 */
package ect.emessager.email.activity;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebSettings;

import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.serve.utils.ServerSetting;

class RecommendClickListener implements View.OnClickListener {
	
	final LoveRecommend activity;
	
	RecommendClickListener(LoveRecommend activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the no-network layout reacts; clicks on any other view are ignored.
		if (v == activity.noNetLayout) {
			if (!NetworkUtil.isNetworkAvailable(activity.context)) {
				Dialog dialog = new AlertDialogBuilder(activity.context)
						.setTitle(R.string.action_show)
						.setMessage(R.string.current_no_net)
						.setNegativeButton(R.string.cancel_action, 
								new DismissListener3(this))
						.setPositiveButton(R.string.okay_action, 
								new OpenSettingsListener(this))
						.create();
				dialog.show();
			} else {
				activity.noNetLayout.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
				// Caching is turned off so each retry fetches the page from the network instead of
				// the web view's cache.
				activity.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				activity.webView.loadUrl(ServerSetting.url(activity, "http://apps.example/appList.jsp"));
			}
		}
	}
}
