package ect.emessager.email.mail.codec;

import java.io.OutputStream;

/**
 * Streaming Base64 encoder for MIME bodies: lines of 76 characters ended by CRLF; close() writes
 * the tail.
 */
public class Base64OutputStream extends org.apache.james.mime4j.codec.Base64OutputStream {

	public Base64OutputStream(OutputStream out) {
		super(out);
	}
}
