package ect.emessager.email.mail.store;

import ect.emessager.email.mail.MessagingException;

/**
 * An IMAP account: many folders, flags and UIDs kept by the server, IDLE for push, MOVE (or
 * copy and delete) and EXPUNGE.
 */
public class ImapStore extends AuthenticatedStore {

	ImapStore(ServerSettings settings) throws MessagingException {
		super(settings);
	}

	@Override
	public boolean isPushCapable() {
		return true;
	}

	@Override
	public boolean isMoveCapable() {
		return true;
	}

	@Override
	public boolean isExpungeCapable() {
		return true;
	}
}
