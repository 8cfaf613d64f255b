/*
 * Plain-send button handler. It shares the edit box text to chat through shareText and closes the
 * screen only on success, so blank or over-long text keeps the user on the page to edit it.
 */
package ect.emessager.email.wxapi;

import android.view.View;
import android.view.View.OnClickListener;

import ect.emessager.email.wx.WXShareHelper;

class ShareTextClickListener implements OnClickListener{
	ShareTextClickListener(WXEntryActivity activity){
		this.activity = activity;
	}
	final WXEntryActivity activity;

	@Override
	public void onClick(View v) {
		WXShareHelper helper = new WXShareHelper();
		if(helper.shareText(activity.context, activity.contentEdit.getText().toString(), false)){
			activity.finish();
		}
	}
}
