/*
 * Neutral-button handler of the decryption dialog. It opens the find-password dialog through
 * AppHelper with the activity's context, then hides the keyboard that DecryptClickListener forced
 * open and dismisses the password dialog.
 */
package ect.emessager.email.wx;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import ect.emessager.email.util.AppHelper;

/**
 * 找回密码的对话框监听事件
 */
class ForgetPasswordListener implements DialogInterface.OnClickListener{
	ForgetPasswordListener(DecryptClickListener parent,InputMethodManager inputManager, EditText editText){
		this.parent = parent;
		this.inputManager = inputManager;
		this.editText = editText;
	}
	final DecryptClickListener parent;
	private final InputMethodManager inputManager;
	private final EditText editText;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppHelper.showFindPasswordDialog(parent.activity.context);
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		dialog.dismiss();
	}
}
