/*
 * Negative-button handler of the decryption password dialog. It hides the soft keyboard that
 * DecryptClickListener forced open, using the password field's window token, and then dismisses
 * the dialog.
 */
package ect.emessager.email.wx;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener(DecryptClickListener parent, InputMethodManager inputManager, EditText editText){
		this.parent = parent;
		this.inputManager = inputManager;
		this.editText = editText;
	}
	
	final DecryptClickListener parent;
	private final InputMethodManager inputManager;
	private final EditText editText;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		dialog.dismiss();
	}
}
