package ect.emessager.email.mail.internet;

import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.MessagingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart body: body parts between boundary lines. The subtype is "mixed" unless set.
 */
public class MimeMultipart implements Body {

	private final List<MimeBodyPart> mParts = new ArrayList<MimeBodyPart>();

	private String mSubType = "mixed";

	private String mBoundary;

	private String mPreamble;

	public MimeMultipart() {
		mBoundary = "----=_Part_" + UUID.randomUUID().toString().replace("-", "");
	}

	public void addBodyPart(MimeBodyPart part) {
		mParts.add(part);
	}

	public void removeBodyPart(MimeBodyPart part) {
		mParts.remove(part);
	}

	public MimeBodyPart getBodyPart(int index) throws MessagingException {
		return mParts.get(index);
	}

	public int getCount() throws MessagingException {
		return mParts.size();
	}

	public void setSubType(String subType) throws MessagingException {
		mSubType = subType;
	}

	public String getSubType() {
		return mSubType;
	}

	public String getBoundary() {
		return mBoundary;
	}

	public void setBoundary(String boundary) {
		mBoundary = boundary;
	}

	public String getPreamble() {
		return mPreamble;
	}

	public void setPreamble(String preamble) {
		mPreamble = preamble;
	}

	/** The Content-Type value of a part holding this body. */
	public String getContentType() {
		return "multipart/" + mSubType + "; boundary=\"" + mBoundary + "\"";
	}

	@Override
	public InputStream getInputStream() throws MessagingException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			writeTo(out);
			return new ByteArrayInputStream(out.toByteArray());
		} catch (IOException e) {
			throw new MessagingException("Unable to write multipart", e);
		}
	}

	@Override
	public void writeTo(OutputStream out) throws IOException, MessagingException {
		StringBuilder sb = new StringBuilder();
		if (mPreamble != null) {
			sb.append(mPreamble).append("\r\n");
		}
		out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
		for (MimeBodyPart part : mParts) {
			out.write(("--" + mBoundary + "\r\n").getBytes(StandardCharsets.US_ASCII));
			part.writeTo(out);
			out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
		}
		out.write(("--" + mBoundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
	}
}
