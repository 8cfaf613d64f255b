/*
 * Positive-button handler of the decryption dialog. It compares the typed password with the
 * activity's saved one and, on a match, decodes an A2 message in place and switches the activity
 * to its decrypted state. Every path that gets past the comparison ends by hiding the soft
 * keyboard.
 */
package ect.emessager.email.wx;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AesCipher;
import ect.emessager.email.util.LogHelper;

/**
 *  输入解密密码完成后的监听事件
 */
class ConfirmDecryptListener implements DialogInterface.OnClickListener{
	ConfirmDecryptListener(DecryptClickListener parent, EditText editText, InputMethodManager inputManager){
		this.parent = parent;
		this.editText = editText;
		this.inputManager = inputManager;
	}

	final DecryptClickListener parent;
	private final EditText editText;
	private final InputMethodManager inputManager;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// An empty saved password never matches, so with no password set every attempt ends in the
		// not_password toast.
		if (!"".equals(parent.activity.savedPassword) && editText.getText().toString().equals(parent.activity.savedPassword)) {
			
			switch(parent.activity.messageType){
			case 1:
				// The cipher is created lazily and kept on the activity, so repeated attempts
				// reuse one instance.
				if(parent.activity.cipher == null){
					parent.activity.cipher = new AesCipher("AES","SHA1PRNG",128);
				}
				
				try {
					// Uses the same key literal that ShareEncryptedClickListener hands to
					// shareEncryptedText, so text encrypted there is decoded with that key here.
					parent.activity.contentEdit.setText(parent.activity.cipher.xorDecodeBase64("CHANGE_ME_SHARE_KEY", parent.activity.contentEdit.getText().toString()));
				} catch (Exception e) {
					LogHelper.error("wx", "解密出现异常");
					e.printStackTrace();
					inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					// Returning here leaves encrypted true and the button text unchanged, so the
					// user can try again.
					return;
				}
				break;
			default:
				break;
			}
			// After this, a click on the same button takes DecryptClickListener's other branch and
			// opens the reply screen.
			parent.activity.decryptButton.setText(R.string.share_reply);
			parent.activity.encrypted = false;
		}else{
			Toast.makeText(parent.activity.context, R.string.not_password, 2000).show();
		}
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
