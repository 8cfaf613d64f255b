package ect.emessager.email.mail;

import android.content.Context;

import ect.emessager.email.Account;
import ect.emessager.email.mail.store.AuthenticatedStore;

import java.util.HashMap;
import java.util.List;

/**
 * An account's mail server, made from its store URI (imap or pop3, see AuthenticatedStore); one
 * instance is kept for each URI.
 */
public abstract class RemoteStore {

	private static final HashMap<String, RemoteStore> stores = new HashMap<String, RemoteStore>();

	public static synchronized RemoteStore getInstance(Account account) throws MessagingException {
		String uri = account.getStoreUri();
		RemoteStore store = stores.get(uri);
		if (store == null) {
			store = AuthenticatedStore.create(uri);
			stores.put(uri, store);
		}
		return store;
	}

	/**
	 * Connects, logs in and lists the folders; throws AuthenticationFailedException for refused
	 * credentials and CertificateValidationException for an untrusted server certificate.
	 */
	public abstract void checkSettings(Context context) throws MessagingException;

	public abstract Folder getFolder(String name) throws MessagingException;

	public abstract List<? extends Folder> getPersonalNamespaces(boolean forceListAll)
			throws MessagingException;

	public boolean isPushCapable() {
		return false;
	}

	public boolean isMoveCapable() {
		return false;
	}

	public boolean isExpungeCapable() {
		return false;
	}
}
