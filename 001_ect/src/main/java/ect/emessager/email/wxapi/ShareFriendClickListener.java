/*
 * Timeline-send button handler. It shares the edit box text with the timeline flag set, but only
 * when activity.api.a() returns at least 553779201, the same value held in
 * WXEntryActivity.timelineSupportedVersion; otherwise it shows a toast. The screen closes only
 * after shareText accepts the text.
 */
package ect.emessager.email.wxapi;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.wx.WXShareHelper;

class ShareFriendClickListener implements OnClickListener{
	ShareFriendClickListener(WXEntryActivity activity){
		this.activity = activity;
	}
	final WXEntryActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.api.a() >= 553779201) {
			WXShareHelper helper = new WXShareHelper();
			if(helper.shareText(activity.context, activity.contentEdit.getText().toString(), true)){
				activity.finish();
			}
		} else {
			Toast.makeText(activity.context, R.string.to_frenid_error, Toast.LENGTH_LONG).show();
		}

	}
}
