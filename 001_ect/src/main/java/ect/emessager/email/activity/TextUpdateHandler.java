/*
 * Applies the text restores that DecryptTextWatcher posts: message 1 sets the compose field to the
 * message object's string. Afterwards it removes any still-queued messages with the same code.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class TextUpdateHandler extends Handler {
	
	final GraffitiEmailActivity activity;
	
	TextUpdateHandler(GraffitiEmailActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.editText.setText(msg.obj.toString());
			break;
		}
		this.removeMessages(msg.what);
		super.handleMessage(msg);
	}
}
