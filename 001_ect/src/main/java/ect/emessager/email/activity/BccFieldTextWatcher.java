/*
 * Watches the BCC recipient field. It shows the BCC recipients button while the field holds
 * non-blank text and hides it otherwise, and it asks semicolonHandler (what 1) to normalise any
 * full-width semicolon that appears.
 */
package ect.emessager.email.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class BccFieldTextWatcher implements TextWatcher {
	final ComposeEMail composer;

	BccFieldTextWatcher(ComposeEMail arg1) {
		this.composer = arg1;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace-only text counts as empty, so a field holding just "  " hides the button.
		if (!"".equals(s.toString().trim()))
			composer.bccRecipientsButton.setVisibility(View.VISIBLE);
		else {
			composer.bccRecipientsButton.setVisibility(View.GONE);
		}
		if (s.toString().indexOf("；") > -1) {
			Message localMessage = composer.semicolonHandler.obtainMessage();
			localMessage.what = 1;
			composer.semicolonHandler.sendMessage(localMessage);
		}
	}
}
