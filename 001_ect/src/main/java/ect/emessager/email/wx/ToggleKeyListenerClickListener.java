/*
 * Keyboard-toggle button handler for the password field. It swaps the field between the activity's
 * phone-keypad and text listeners and records the choice in the static
 * ShowFromWXActivity.inputMode.
 */
package ect.emessager.email.wx;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class ToggleKeyListenerClickListener implements OnClickListener{
	ToggleKeyListenerClickListener(DecryptClickListener decryptListener,EditText editText){
		this.decryptListener = decryptListener;
		this.editText = editText;
	}
	final DecryptClickListener decryptListener;
	private final EditText editText;

	@Override
	public void onClick(View v) {
		// An inputMode other than 3 or 1 leaves the listener unchanged.
		if (ShowFromWXActivity.inputMode == 3) {
			editText.setKeyListener(decryptListener.activity.integerListener);
			ShowFromWXActivity.inputMode = 1;
		} else if (ShowFromWXActivity.inputMode == 1) {
			editText.setKeyListener(decryptListener.activity.decimalListener);
			ShowFromWXActivity.inputMode = 3;
		}
	}
}
