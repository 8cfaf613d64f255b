/*
 * Voice-input button handler. On the first click it creates the activity's ComposeHelper and
 * stores it on the activity, where onDestroy releases it; each click then starts voice input into
 * the edit box.
 */
package ect.emessager.email.wxapi;

import android.view.View;
import android.view.View.OnClickListener;

import ect.emessager.email.voice.ComposeHelper;

class VoiceClickListener implements OnClickListener{
	VoiceClickListener(WXEntryActivity activity){
		this.activity=  activity;
	}
	final WXEntryActivity activity;

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (activity.voiceHelper == null) {
			activity.voiceHelper = new ComposeHelper(activity.context);
		}
		activity.voiceHelper.startVoiceInput(activity.contentEdit, null);
	}
}
