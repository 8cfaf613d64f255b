/*
 * Applies the recipient dialog's selection to the address field that matches the button the dialog
 * was opened from, comparing by reference with the to, cc and bcc recipient buttons. Selected
 * entries are trimmed and joined with ", ". The shared selection list is then cleared for the next
 * dialog. An empty selection blanks the matching field.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.view.View;

class RecipientPickListener implements DialogInterface.OnClickListener {
	final ComposeEMail composer;
	private final View targetView;

	RecipientPickListener(ComposeEMail arg1, View arg2) {
		this.composer = arg1;
		this.targetView = arg2;
	}

	public void onClick(DialogInterface dialog, int which) {
		StringBuffer localStringBuffer = new StringBuffer();
		if (!this.composer.selectedRecipients.isEmpty()) {
			for (int i = 0; i < this.composer.selectedRecipients.size(); i++) {
				// Every entry except the last gets a trailing separator, so ["a@x ", " b@y"]
				// becomes "a@x, b@y".
				if (i < this.composer.selectedRecipients.size() - 1)
					localStringBuffer.append(((String) this.composer.selectedRecipients
							.get(i)).trim() + ", ");
				else if (i == this.composer.selectedRecipients.size() - 1)
					localStringBuffer.append(((String) this.composer.selectedRecipients
							.get(i)).trim());
			}
			// A view that matches none of the three buttons leaves every field unchanged, but the
			// selection is still cleared afterwards.
			if (this.targetView == this.composer.toRecipientsButton)
				this.composer.toView.setText(localStringBuffer.toString());
			else if (this.targetView == this.composer.ccRecipientsButton)
				this.composer.ccView.setText(localStringBuffer.toString());
			else if (this.targetView == this.composer.bccRecipientsButton)
				this.composer.bccView.setText(localStringBuffer.toString());
			this.composer.selectedRecipients.clear();
		} else if (this.composer.selectedRecipients.isEmpty()) {
			if (this.targetView == this.composer.toRecipientsButton)
				this.composer.toView.setText("");
			else if (this.targetView == this.composer.ccRecipientsButton)
				this.composer.ccView.setText("");
			else if (this.targetView == this.composer.bccRecipientsButton)
				this.composer.bccView.setText("");
		}
	}
}
