package ect.emessager.email.mail.internet;

import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.codec.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A text body held in memory; its bytes are UTF-8.
 */
public class StringBody implements Body {

	private final String mText;

	public StringBody(String text) {
		mText = text == null ? "" : text;
	}

	public String getText() {
		return mText;
	}

	@Override
	public InputStream getInputStream() {
		return new ByteArrayInputStream(mText.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Writes the UTF-8 text Base64-encoded (used when a part asks for base64; text parts are
	 * written quoted-printable from getInputStream otherwise).
	 */
	@Override
	public void writeTo(OutputStream out) throws IOException {
		Base64OutputStream base64Out = new Base64OutputStream(MimeUtil.shield(out));
		base64Out.write(mText.getBytes(StandardCharsets.UTF_8));
		base64Out.close();
	}

	@Override
	public String toString() {
		return mText;
	}
}
