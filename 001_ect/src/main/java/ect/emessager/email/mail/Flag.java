package ect.emessager.email.mail;

/**
 * Message flags, stored by name() as a comma list and matched with LIKE '%NAME%', so no name is
 * part of another that is matched that way.
 */
public enum Flag {
	DELETED, SEEN, ANSWERED, FLAGGED,

	/** The whole message has been downloaded. */
	X_DOWNLOADED_FULL,
	/** Part of the message has been downloaded. */
	X_DOWNLOADED_PARTIAL,
	/** All headers have been fetched. */
	X_GOT_ALL_HEADERS,

	/** The app's own encryption was removed from the content. */
	ECT_HAD_DECRYPTED,
	/** Sent with the app's secure-mail mode. */
	ECT_SEND_ENCRYPTED,
	/** A read-receipt reply. */
	ECT_IS_FEEDBACK
}
