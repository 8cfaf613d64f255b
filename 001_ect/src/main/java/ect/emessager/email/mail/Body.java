package ect.emessager.email.mail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The content of a part. getInputStream gives the decoded content; writeTo writes it as it goes
 * on the wire (Base64 for binary bodies, see MimeBodyPart for the rule).
 */
public interface Body {
	public InputStream getInputStream() throws MessagingException;

	public void writeTo(OutputStream out) throws IOException, MessagingException;
}
