package ect.emessager.email.mail.store;

import ect.emessager.email.mail.MailTransport;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;

import java.io.IOException;

import jakarta.mail.Address;
import jakarta.mail.Session;

/**
 * Sends through an SMTP server: smtp[+ssl|+tls][+]://user:password:AUTH@host:port, AUTH one of
 * AUTOMATIC, LOGIN, PLAIN, CRAM_MD5; without user info no login. The message goes out as the
 * bytes the app's model writes; a Bcc header is not passed on.
 */
public class SmtpTransport extends MailTransport {

	private final ServerSettings settings;

	private final Session session;

	private jakarta.mail.Transport transport;

	public SmtpTransport(String uri) throws MessagingException {
		settings = ServerSettings.parse(uri);
		if (!"smtp".equals(settings.protocol)) {
			throw new MessagingException("Not a mail transport: " + settings.protocol);
		}
		session = Session.getInstance(settings.toProperties());
	}

	@Override
	public synchronized void open() throws MessagingException {
		try {
			if (transport == null || !transport.isConnected()) {
				jakarta.mail.Transport t = session.getTransport("smtp");
				t.connect(settings.host, settings.port, settings.user, settings.password);
				transport = t;
			}
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		}
	}

	@Override
	public synchronized void close() {
		if (transport != null) {
			try {
				transport.close();
			} catch (jakarta.mail.MessagingException e) {
				// the connection is gone either way
			}
			transport = null;
		}
	}

	@Override
	public synchronized void sendMessage(Message message) throws MessagingException {
		open();
		try {
			jakarta.mail.internet.MimeMessage outgoing = MailBridge.toServerMessage(session,
					message);
			Address[] recipients = outgoing.getAllRecipients();
			if (recipients == null || recipients.length == 0) {
				throw new MessagingException("The message has no recipients");
			}
			outgoing.removeHeader("Bcc");
			transport.sendMessage(outgoing, recipients);
		} catch (jakarta.mail.MessagingException e) {
			throw MailBridge.map(e);
		} catch (IOException e) {
			throw new MessagingException("Cannot write message: " + e.getMessage(), e);
		}
	}
}
