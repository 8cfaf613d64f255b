package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

/**
 * Cuts the focused answer field of FWConfirmationActivity to its first 8 characters.
 */
class FwHandler extends Handler {
	final FWConfirmationActivity activity;

	FwHandler(FWConfirmationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.getCurrentFocus() instanceof EditText) {
			EditText et = (EditText) activity.getCurrentFocus();
			if (et.getText().toString().length() > 8) {
				et.setText(et.getText().toString().substring(0, 8));
			}
			removeMessages(msg.what);
		}
		super.handleMessage(msg);
	}
}
