/*
 * Dialog button handler that empties the composer's shared selectedRecipients list, if it holds
 * any entries, and then dismisses the dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class ClearSelectionListener implements DialogInterface.OnClickListener {
	final ComposeEMail composer;

	ClearSelectionListener(ComposeEMail arg1) {
		this.composer = arg1;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		if (!this.composer.selectedRecipients.isEmpty())
			this.composer.selectedRecipients.clear();
		dialog.dismiss();
	}
}
