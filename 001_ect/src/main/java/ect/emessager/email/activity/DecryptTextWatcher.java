/*
 * Undoes edits to the message text while it is encrypted, which is when the encryption button
 * shows the decrypt label. beforeTextChanged snapshots the text. onTextChanged then posts message
 * 1, carrying that snapshot, to mainHandler, which writes it back. The watcher is attached only
 * while the text is encrypted.
 */
package ect.emessager.email.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import ect.emessager.email.R;

class DecryptTextWatcher implements TextWatcher {
	
	final GraffitiEmailActivity activity;

	DecryptTextWatcher(GraffitiEmailActivity activity){
		this.activity = activity;
		lastText = "";
	}
	
	/**
	 * Text as it was before the latest change. It is cleared after each restore request.
	 */
	private String lastText;  
	@Override  
	public void onTextChanged(CharSequence s, int start, int before,  
			int count) {  
		// While the text is encrypted, restore the previous text
		if (activity.getString(R.string.btn_decrypt).equals(
				activity.encryptionButton.getText().toString())) {
			// The restore is posted to mainHandler, so it runs after this callback returns rather
			// than in the middle of the ongoing edit.
			Message message = activity.mainHandler.obtainMessage();
			message.what = 1;
			message.obj = this.lastText;
			activity.mainHandler.sendMessage(message);
			this.lastText = "";
		}
	}  

	@Override  
	public void beforeTextChanged(CharSequence s, int start, int count,  
			int after) {  
		lastText = s.toString();  
	}  

	@Override  
	public void afterTextChanged(Editable s) {  
	} 
}
