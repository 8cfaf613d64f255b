package ect.emessager.email.mail.store;

import ect.emessager.email.mail.AuthenticationFailedException;
import ect.emessager.email.mail.CertificateValidationException;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import jakarta.mail.Flags;
import jakarta.mail.Session;

/**
 * Between the mail library (jakarta.mail, always named in full here) and the app's own model:
 * messages cross as RFC 822 bytes, errors become the app's exceptions.
 */
final class MailBridge {

	private static final Flag[] FLAGS = { Flag.SEEN, Flag.FLAGGED, Flag.DELETED, Flag.ANSWERED };

	private static final Flags.Flag[] SERVER_FLAGS = { Flags.Flag.SEEN, Flags.Flag.FLAGGED,
			Flags.Flag.DELETED, Flags.Flag.ANSWERED };

	private MailBridge() {
	}

	static MessagingException map(Exception e) {
		String message = e.getMessage() == null ? e.toString() : e.getMessage();
		if (e instanceof jakarta.mail.AuthenticationFailedException) {
			return new AuthenticationFailedException(message, e);
		}
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof CertificateException) {
				X509Certificate[] chain = MailSecurity.takeRefusedChain();
				return new CertificateValidationException(message, e, chain);
			}
		}
		if (e instanceof MessagingException) {
			return (MessagingException) e;
		}
		return new MessagingException(message, e);
	}

	/**
	 * The server's message as the app's MimeMessage: whole, or its headers only.
	 */
	static MimeMessage toAppMessage(jakarta.mail.Message message, boolean withBody)
			throws jakarta.mail.MessagingException, IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (withBody) {
			message.writeTo(out);
		} else {
			Enumeration<String> lines = ((jakarta.mail.internet.MimeMessage) message)
					.getAllHeaderLines();
			while (lines.hasMoreElements()) {
				out.write((lines.nextElement() + "\r\n").getBytes("ISO-8859-1"));
			}
			out.write("\r\n".getBytes("ISO-8859-1"));
		}
		MimeMessage result = new MimeMessage(new ByteArrayInputStream(out.toByteArray()));
		Flags flags = message.getFlags();
		for (int i = 0; i < FLAGS.length; i++) {
			if (flags.contains(SERVER_FLAGS[i])) {
				result.setFlag(FLAGS[i], true);
			}
		}
		return result;
	}

	static jakarta.mail.internet.MimeMessage toServerMessage(Session session, Message message)
			throws jakarta.mail.MessagingException, IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		message.writeTo(out);
		return new jakarta.mail.internet.MimeMessage(session,
				new ByteArrayInputStream(out.toByteArray()));
	}

	/**
	 * The server flags of the app's flags; flags the server does not keep are left out.
	 */
	static Flags toServerFlags(Flag[] flags) {
		Flags result = new Flags();
		for (Flag flag : flags) {
			for (int i = 0; i < FLAGS.length; i++) {
				if (FLAGS[i] == flag) {
					result.add(SERVER_FLAGS[i]);
				}
			}
		}
		return result;
	}
}
