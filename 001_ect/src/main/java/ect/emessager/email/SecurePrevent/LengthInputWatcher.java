package ect.emessager.email.SecurePrevent;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the confirm field of ChangeEntry: once it holds more than the longest allowed password,
 * asks the host's handler (what = 2) to cut it back.
 */
class LengthInputWatcher implements TextWatcher {
	final ChangeEntry entry;

	LengthInputWatcher(ChangeEntry changeentry) {
		entry = changeentry;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > ChangeEntry.getPasswordLength()[1]) {
			Message msg = entry.handler.obtainMessage(2, entry.confirmPasswordInput);
			entry.handler.sendMessage(msg);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
