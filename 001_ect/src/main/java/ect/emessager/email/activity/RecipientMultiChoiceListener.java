/*
 * Tracks checkbox changes in the recipient choice dialog. It adds or removes the matching entry of
 * recipientChoices in the composer's shared selectedRecipients list, creating the list on first
 * use.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

class RecipientMultiChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {
	final ComposeEMail composer;

	RecipientMultiChoiceListener(ComposeEMail arg1) {
		this.composer = arg1;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (this.composer.selectedRecipients == null)
			this.composer.selectedRecipients = new ArrayList<>();
		// The value of which indexes recipientChoices, so the dialog's items must be built from
		// that same array in the same order.
		if (isChecked)
			this.composer.selectedRecipients.add(this.composer.recipientChoices[which]);
		else if (!isChecked)
			this.composer.selectedRecipients.remove(this.composer.recipientChoices[which]);
	}
}
