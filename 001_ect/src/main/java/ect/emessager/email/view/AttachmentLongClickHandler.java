package ect.emessager.email.view;

/**
 * Told when an attachment of a shown message is long-pressed.
 */
public interface AttachmentLongClickHandler {
	void onAttachmentLongClick(AttachmentView view);
}
