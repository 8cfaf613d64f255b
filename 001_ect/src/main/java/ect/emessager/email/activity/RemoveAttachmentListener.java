/*
 * Confirm handler that removes a tapped attachment. It drops the row view stored in the clicked
 * view's tag from attachmentViews, removes attachments whose path equals that row's
 * AttachmentInfo2 uri string, and then redraws from a clone of the remaining views.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

class RemoveAttachmentListener implements
		DialogInterface.OnClickListener {
	final AttachmentClickListener parent;
	private final View attachmentView;

	RemoveAttachmentListener(AttachmentClickListener arg1,
											 View arg2) {
		this.parent = arg1;
		this.attachmentView = arg2;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The clicked view's tag holds the attachment row view, and the row's own tag holds its
		// AttachmentInfo2.
		View localView = (View) this.attachmentView.getTag();
		this.parent.composer.attachmentViews.remove(
				(View) this.attachmentView.getTag());
		for (int i = 0; i < this.parent.composer.attachments.size(); i++) {
			// Entries with a null path never match and are kept.
			if ((this.parent.composer.attachments.get(i)).path != null) {
				if ((this.parent.composer.attachments.get(i)).path
					.equals(((AttachmentInfo2) localView.getTag()).uri
								.toString()))
					this.parent.composer.attachments.remove(i);
			}
		}
		// updateAttachmentViews receives the result of clone() rather than the live
		// attachmentViews list.
		this.parent.composer.updateAttachmentViews(
				(ArrayList) this.parent.composer.attachmentViews
						.clone());
		dialog.dismiss();
	}
}
