/*
 * Cancel handler for the attachment confirmation dialog; it only dismisses the dialog and leaves
 * the attachment in place.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final AttachmentClickListener parent;

	DismissListener(AttachmentClickListener arg1) {
		this.parent = arg1;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
