/*
 * Handles message code 1, which the recipient field watchers post, by rewriting the whole text of
 * the currently focused view.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.MultiAutoCompleteTextView;

// Replaces full-width semicolons in the focused recipient field with ASCII ones
class SemicolonFixHandler extends Handler {
	final ComposeEMail composer;

	SemicolonFixHandler(ComposeEMail arg1) {
		super();
		this.composer = arg1;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			MultiAutoCompleteTextView focused = (MultiAutoCompleteTextView) composer.getCurrentFocus();
			// Calling setText fires the field's watcher again, but no full-width semicolon
			// remains, so it posts nothing further.
			focused.setText(focused.getText().toString().replace("；", ";"));
		}
			break;
		}
		super.handleMessage(msg);
	}
}
