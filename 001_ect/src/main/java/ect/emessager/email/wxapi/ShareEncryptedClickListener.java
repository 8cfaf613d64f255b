/*
 * Encrypted-send button handler. It shares the edit box text to chat (timeline flag false) through
 * shareEncryptedText with a fixed key, and closes the screen only when that returns true, which
 * means the text was not blank.
 */
package ect.emessager.email.wxapi;

import android.view.View;
import android.view.View.OnClickListener;

import ect.emessager.email.wx.WXShareHelper;

class ShareEncryptedClickListener implements OnClickListener{
	ShareEncryptedClickListener(WXEntryActivity activity){
		this.activity = activity;
	}
	final WXEntryActivity activity;

	@Override
	public void onClick(View v) {
		WXShareHelper helper = new WXShareHelper();
		if(helper.shareEncryptedText(activity.context, activity.contentEdit.getText().toString(), false, "CHANGE_ME_SHARE_KEY")){
			activity.finish();
		}
	}
}
