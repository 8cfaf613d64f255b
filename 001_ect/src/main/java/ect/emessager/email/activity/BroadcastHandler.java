/*
 * Handler for the broadcast list screen: message code 1 closes its notice dialog, and any other
 * code only reaches the base handler.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class BroadcastHandler extends Handler {
    final BroadcastMessageList activity;
    
	BroadcastHandler(BroadcastMessageList mBroadcastMessageList) {
		super();
		activity =  mBroadcastMessageList;
		
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// dismiss the notice dialog
			if (activity.noticeDialog != null) {
				activity.noticeDialog.dismiss();
				// Clearing the field lets later code see that no dialog is open.
				activity.noticeDialog = null;
			}
		}
		super.handleMessage(msg);
	}
}
