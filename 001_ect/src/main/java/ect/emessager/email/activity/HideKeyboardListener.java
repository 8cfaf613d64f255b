/*
 * Hides the soft keyboard for the compose field when an editor action arrives without a KeyEvent,
 * as IME action buttons send it. Actions that carry a key event are left alone. Returning false
 * lets the default handling still run.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HideKeyboardListener implements TextView.OnEditorActionListener {
	
	final GraffitiEmailActivity activity;
	
	HideKeyboardListener(GraffitiEmailActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event == null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
		}
		return false;
	}
}
