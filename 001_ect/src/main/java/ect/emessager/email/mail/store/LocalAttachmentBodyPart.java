package ect.emessager.email.mail.store;

import ect.emessager.email.mail.internet.MimeBodyPart;

/**
 * An attachment of a stored message; the body is null when the content is not kept locally.
 */
public class LocalAttachmentBodyPart extends MimeBodyPart {

	private final long mAttachmentId;

	public LocalAttachmentBodyPart(LocalAttachmentBody body, long attachmentId) {
		super(body);
		mAttachmentId = attachmentId;
	}

	/** attachments.id, also the name of the attachment's file. */
	public long getAttachmentId() {
		return mAttachmentId;
	}
}
