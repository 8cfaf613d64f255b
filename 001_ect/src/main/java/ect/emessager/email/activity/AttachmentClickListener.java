/*
 * Shows a confirmation dialog when an attachment view is tapped, with the attachment's name put in
 * place of each "%s" in the dialog message. Confirming passes the tapped view to
 * RemoveAttachmentListener; cancelling only dismisses the dialog through DismissListener.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;

class AttachmentClickListener implements View.OnClickListener {
	final ComposeEMail composer;
	private final AttachmentInfo2 attachment;

	AttachmentClickListener(ComposeEMail arg1,
			AttachmentInfo2 arg2) {
		this.composer = arg1;
		this.attachment = arg2;
	}

	public void onClick(View view) {

		// The clicked view itself is handed on because the removal listener reads the attachment
		// row from that view's tag.
		new AlertDialogBuilder(this.composer.context)
				.setTitle(this.composer.getString(R.string.action_show))
				.setMessage(this.composer
						.getString(R.string.attachments_dialog_message)
						.replace("%s", this.attachment.name))
				.setPositiveButton(
						this.composer.getString(R.string.okay_action),
						new RemoveAttachmentListener(
								this, view))
				.setNegativeButton(
						this.composer.getString(R.string.cancel_action),
						new DismissListener(this))
				.create().show();
	}
}
