package ect.emessager.email.SecurePrevent;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the password field of ChangeEntry: once it holds more than the longest allowed password,
 * asks the host's handler (what = 1) to cut it back.
 */
class ConditionalInputWatcher implements TextWatcher {
	final ChangeEntry entry;

	ConditionalInputWatcher(ChangeEntry changeentry) {
		entry = changeentry;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > ChangeEntry.getPasswordLength()[1]) {
			Message msg = entry.handler.obtainMessage(1, entry.passwordInput);
			entry.handler.sendMessage(msg);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
