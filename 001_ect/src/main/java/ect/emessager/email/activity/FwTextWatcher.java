package ect.emessager.email.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches both answer fields of FWConfirmationActivity; an answer longer than 8 characters asks
 * the handler (what = 1) to cut the focused field back.
 */
class FwTextWatcher implements TextWatcher {

	final FWConfirmationActivity activity;

	FwTextWatcher(FWConfirmationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 8) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
