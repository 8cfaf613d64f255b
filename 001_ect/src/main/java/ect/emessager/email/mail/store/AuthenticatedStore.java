package ect.emessager.email.mail.store;

import android.content.Context;

import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.RemoteStore;

import java.util.ArrayList;
import java.util.List;

import jakarta.mail.Session;

/**
 * A server store the user logs in to (IMAP or POP3), over one jakarta.mail store connection that
 * is opened when first needed and again after it drops. WebDAV has no client here.
 */
public abstract class AuthenticatedStore extends RemoteStore {

	final ServerSettings settings;

	final Session session;

	private jakarta.mail.Store store;

	AuthenticatedStore(ServerSettings settings) throws MessagingException {
		this.settings = settings;
		session = Session.getInstance(settings.toProperties());
	}

	/**
	 * The store of a URI: imap[+ssl|+tls][+] or pop3[+ssl|+tls][+].
	 */
	public static AuthenticatedStore create(String uri) throws MessagingException {
		ServerSettings settings = ServerSettings.parse(uri);
		if ("imap".equals(settings.protocol)) {
			return new ImapStore(settings);
		}
		if ("pop3".equals(settings.protocol)) {
			return new Pop3Store(settings);
		}
		throw new MessagingException("Not a mail store: " + settings.protocol);
	}

	synchronized jakarta.mail.Store connectedStore() throws MessagingException {
		try {
			if (store == null || !store.isConnected()) {
				jakarta.mail.Store s = session.getStore(settings.protocol);
				s.connect(settings.host, settings.port, settings.user, settings.password);
				store = s;
			}
			return store;
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	public synchronized void close() {
		if (store != null) {
			try {
				store.close();
			} catch (jakarta.mail.MessagingException e) {
				// the connection is gone either way
			}
			store = null;
		}
	}

	@Override
	public void checkSettings(Context context) throws MessagingException {
		TrustedCertStore.init(context);
		close();
		try {
			getPersonalNamespaces(true);
		} finally {
			close();
		}
	}

	@Override
	public RemoteFolder getFolder(String name) throws MessagingException {
		return new RemoteFolder(this, name);
	}

	@Override
	public List<RemoteFolder> getPersonalNamespaces(boolean forceListAll)
			throws MessagingException {
		List<RemoteFolder> folders = new ArrayList<RemoteFolder>();
		try {
			for (jakarta.mail.Folder folder : connectedStore().getDefaultFolder().list("*")) {
				if ((folder.getType() & jakarta.mail.Folder.HOLDS_MESSAGES) != 0) {
					folders.add(new RemoteFolder(this, folder.getFullName()));
				}
			}
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
		return folders;
	}
}
