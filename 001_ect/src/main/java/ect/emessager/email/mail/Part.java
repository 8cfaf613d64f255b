package ect.emessager.email.mail;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A message or body part: headers and a body.
 */
public interface Part {
	public void addHeader(String name, String value) throws MessagingException;

	public void setHeader(String name, String value) throws MessagingException;

	public void removeHeader(String name) throws MessagingException;

	/** The values of the header, in order; an empty array when absent. */
	public String[] getHeader(String name) throws MessagingException;

	public Body getBody();

	public void setBody(Body body) throws MessagingException;

	public String getContentType() throws MessagingException;

	/** The bare type of Content-Type, lower case, without parameters. */
	public String getMimeType() throws MessagingException;

	public void writeTo(OutputStream out) throws IOException, MessagingException;
}
