/*
 * Handler for the graffiti email activity. For message 1 it clears the static pendingFlag and
 * resets both selection positions to -1. For every message it removes the managed dialog whose id
 * equals the message code.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class ResetDialogHandler extends Handler {
	
	final GraffitiEmailActivity activity;
	
	ResetDialogHandler(GraffitiEmailActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Clear the pending state and the stored selection
			GraffitiEmailActivity.pendingFlag = false;
			activity.selectionStartPos = -1;
			activity.selectionEndPos = -1;
			break;
		}
		// The message code doubles as a dialog id, so message 1 both resets the selection and
		// removes dialog 1.
		activity.removeDialog(msg.what);
		super.handleMessage(msg);
	}
}
