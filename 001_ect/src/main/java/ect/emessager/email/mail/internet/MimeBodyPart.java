package ect.emessager.email.mail.internet;

import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.MessagingException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A body part of a multipart: its own header fields and a body.
 */
public class MimeBodyPart implements MessageBody {

	protected final MimeHeader mHeader = new MimeHeader();

	protected Body mBody;

	public MimeBodyPart() {
	}

	public MimeBodyPart(Body body) {
		this(body, null);
	}

	public MimeBodyPart(Body body, String mimeType) {
		if (mimeType != null) {
			mHeader.setHeader("Content-Type", mimeType);
		}
		mBody = body;
	}

	@Override
	public void addHeader(String name, String value) {
		mHeader.addHeader(name, value);
	}

	/** A null value removes the field. */
	@Override
	public void setHeader(String name, String value) {
		mHeader.setHeader(name, value);
	}

	@Override
	public void removeHeader(String name) {
		mHeader.removeHeader(name);
	}

	@Override
	public String[] getHeader(String name) {
		return mHeader.getHeader(name);
	}

	@Override
	public Body getBody() {
		return mBody;
	}

	@Override
	public void setBody(Body body) {
		mBody = body;
	}

	@Override
	public String getContentType() {
		return MimeUtil.getContentType(mHeader, mBody);
	}

	@Override
	public String getMimeType() {
		return MimeUtil.getMimeType(getContentType());
	}

	/** The file name of an attachment (Content-Disposition filename, else Content-Type name). */
	public String getFileName() {
		String name = MimeUtil.getHeaderParameter(mHeader.getFirstHeader("Content-Disposition"), "filename");
		if (name == null) {
			name = MimeUtil.getHeaderParameter(getContentType(), "name");
		}
		return name;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException, MessagingException {
		MimeUtil.writePart(mHeader, mBody, out);
	}
}
