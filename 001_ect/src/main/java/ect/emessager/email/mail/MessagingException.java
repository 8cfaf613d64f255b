package ect.emessager.email.mail;

/**
 * A failure of the mail model, the local store or a mail server. Unchecked: callers catch it
 * where they can report it.
 */
public class MessagingException extends RuntimeException {

	private static final long serialVersionUID = -1L;

	/** true when retrying cannot help (bad data, missing storage). */
	protected boolean permanentFailure = false;

	public MessagingException(String message) {
		super(message);
	}

	public MessagingException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public MessagingException(String message, boolean perm) {
		super(message);
		permanentFailure = perm;
	}

	public MessagingException(String message, boolean perm, Throwable throwable) {
		super(message, throwable);
		permanentFailure = perm;
	}

	public boolean isPermanentFailure() {
		return permanentFailure;
	}

	public void setPermanentFailure(boolean perm) {
		permanentFailure = perm;
	}
}
