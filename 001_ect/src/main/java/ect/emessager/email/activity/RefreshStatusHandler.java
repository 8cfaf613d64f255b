/*
 * Handles what=0 by hiding the progress footer and then, depending on sync state, the list footer;
 * other message codes are ignored.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RefreshStatusHandler extends Handler {
	final MessageStarList starList;


	RefreshStatusHandler(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				if (starList.progressFooter != null) {
					starList.progressFooter.setVisibility(View.GONE);
				}
				// When sync is finished, the footer is hidden only for the NONE and INBOX folders;
				// while sync is unfinished it is always hidden.
				if (starList.syncState.isFinished()) {
					if (starList.folderName.equals("NONE") || starList.folderName.equals("INBOX")) {
						starList.footerView.setVisibility(View.GONE);
					}
				} else {
					starList.footerView.setVisibility(View.GONE);
				}
				break;
			default:

		}
	}
}
