package ect.emessager.email.mail.store;

import ect.emessager.email.mail.MessagingException;

/**
 * A POP3 account: the INBOX only; of the flags the server keeps just DELETED, applied when the
 * folder is expunged or closed.
 */
public class Pop3Store extends AuthenticatedStore {

	Pop3Store(ServerSettings settings) throws MessagingException {
		super(settings);
	}
}
