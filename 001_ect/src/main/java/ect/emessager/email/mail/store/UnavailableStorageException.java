/*
 * MessagingException subtype whose message-only and message-plus-cause constructors default perm
 * to true; the others pass message, perm, and an optional cause straight to the superclass.
 */
package ect.emessager.email.mail.store;

import ect.emessager.email.mail.MessagingException;

public class UnavailableStorageException extends MessagingException {

	private static final long serialVersionUID = 1348267375054620792L;

	public UnavailableStorageException(String message) {
		this(message, true);
	}

	public UnavailableStorageException(String message, boolean perm) {
		super(message, perm);

	}

	public UnavailableStorageException(String message, Throwable throwable) {
		this(message, true, throwable);
	}

	public UnavailableStorageException(String message, boolean perm,
			Throwable throwable) {
		super(message, perm, throwable);
	}

}
