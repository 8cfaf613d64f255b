package ect.emessager.email.mail;

import ect.emessager.email.Account;
import ect.emessager.email.mail.store.SmtpTransport;

/**
 * Sends an account's mail through the server of its transport URI (smtp, see SmtpTransport).
 */
public abstract class MailTransport {

	public static MailTransport getInstance(Account account) throws MessagingException {
		return new SmtpTransport(account.getTransportUri());
	}

	/**
	 * Connects and logs in; throws AuthenticationFailedException or
	 * CertificateValidationException like RemoteStore.checkSettings.
	 */
	public abstract void open() throws MessagingException;

	public abstract void close();

	public abstract void sendMessage(Message message) throws MessagingException;
}
