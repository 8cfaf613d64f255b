package ect.emessager.email.mail.internet;

import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.Part;

import org.apache.james.mime4j.MimeException;
import org.apache.james.mime4j.codec.DecodeMonitor;
import org.apache.james.mime4j.codec.DecoderUtil;
import org.apache.james.mime4j.codec.EncoderUtil;
import org.apache.james.mime4j.parser.AbstractContentHandler;
import org.apache.james.mime4j.parser.MimeStreamParser;
import org.apache.james.mime4j.stream.BodyDescriptor;
import org.apache.james.mime4j.stream.Field;
import org.apache.james.mime4j.stream.MimeConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;
import java.util.UUID;

/**
 * An RFC 822 message with MIME bodies: built by the app and written out with writeTo, or read
 * from a stream.
 */
public class MimeMessage extends Message implements MessageBody {

	private static final String DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";

	protected final MimeHeader mHeader = new MimeHeader();

	protected Body mBody;

	public MimeMessage() {
	}

	/**
	 * Reads a whole message: header fields, and the body split into parts. Text parts become
	 * StringBody (line ends "\n"), other leaf parts TempFileBody.
	 */
	public MimeMessage(InputStream in) throws IOException, MessagingException {
		parse(in);
	}

	protected void parse(InputStream in) throws IOException, MessagingException {
		MimeConfig config = MimeConfig.custom().setMaxLineLen(-1).setMaxHeaderLen(-1)
				.setMaxHeaderCount(-1).build();
		MimeStreamParser parser = new MimeStreamParser(config);
		parser.setContentDecoding(true);
		parser.setNoRecurse();
		parser.setContentHandler(new PartBuilder());
		try {
			parser.parse(in);
		} catch (MimeException e) {
			throw new MessagingException("Unable to parse message", e);
		}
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

	public MimeHeader getHeaders() {
		return mHeader;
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

	@Override
	public String getSubject() {
		return decode(mHeader.getFirstHeader("Subject"));
	}

	@Override
	public void setSubject(String subject) {
		mHeader.setHeader("Subject", subject == null ? null
				: EncoderUtil.encodeIfNecessary(subject, EncoderUtil.Usage.TEXT_TOKEN, 9));
	}

	@Override
	public Date getSentDate() {
		String value = mHeader.getFirstHeader("Date");
		if (value == null) {
			return null;
		}
		value = value.replaceAll("\\([^)]*\\)", "").replaceAll("\\s+", " ").trim();
		for (String pattern : new String[] { DATE_FORMAT, "dd MMM yyyy HH:mm:ss Z",
				"EEE, dd MMM yyyy HH:mm Z", "dd MMM yyyy HH:mm Z", "EEE, dd MMM yyyy HH:mm:ss z" }) {
			Date date = new SimpleDateFormat(pattern, Locale.US).parse(value, new ParsePosition(0));
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	@Override
	public void setSentDate(Date sentDate) {
		mHeader.setHeader("Date", sentDate == null ? null
				: new SimpleDateFormat(DATE_FORMAT, Locale.US).format(sentDate));
	}

	@Override
	public MailAddress[] getRecipients(RecipientType type) {
		return getAddresses(headerName(type));
	}

	@Override
	public void setRecipients(RecipientType type, MailAddress[] addresses) {
		setAddresses(headerName(type), addresses);
	}

	private static String headerName(RecipientType type) {
		switch (type) {
		case TO:
			return "To";
		case CC:
			return "Cc";
		default:
			return "Bcc";
		}
	}

	@Override
	public MailAddress[] getFrom() {
		return getAddresses("From");
	}

	@Override
	public void setFrom(MailAddress from) {
		setAddresses("From", from == null ? null : new MailAddress[] { from });
	}

	public MailAddress[] getReplyTo() {
		return getAddresses("Reply-To");
	}

	public void setReplyTo(MailAddress[] replyTo) {
		setAddresses("Reply-To", replyTo);
	}

	private MailAddress[] getAddresses(String name) {
		StringBuilder sb = new StringBuilder();
		for (String value : mHeader.getHeader(name)) {
			sb.append(value).append(',');
		}
		return MailAddress.parse(sb.toString());
	}

	private void setAddresses(String name, MailAddress[] addresses) {
		mHeader.setHeader(name, addresses == null || addresses.length == 0 ? null
				: MailAddress.toEncodedString(addresses));
	}

	@Override
	public String getMessageId() {
		return mHeader.getFirstHeader("Message-ID");
	}

	public void setMessageId(String messageId) {
		mHeader.setHeader("Message-ID", messageId);
	}

	/**
	 * Writes the message as RFC 822 text with CRLF line ends. Adds MIME-Version and a
	 * Message-ID when missing.
	 */
	@Override
	public void writeTo(OutputStream out) throws IOException, MessagingException {
		if (mHeader.getFirstHeader("Message-ID") == null) {
			setMessageId(generateMessageId());
		}
		if (mHeader.getFirstHeader("MIME-Version") == null) {
			mHeader.setHeader("MIME-Version", "1.0");
		}
		MimeUtil.writePart(mHeader, mBody, out);
	}

	private String generateMessageId() {
		String domain = "localhost";
		MailAddress[] from = getFrom();
		if (from.length > 0 && from[0].getAddress() != null && from[0].getAddress().indexOf('@') >= 0) {
			domain = from[0].getAddress().substring(from[0].getAddress().lastIndexOf('@') + 1);
		}
		return "<" + UUID.randomUUID().toString() + "@" + domain + ">";
	}

	private static String decode(String value) {
		return value == null ? null : DecoderUtil.decodeEncodedWords(value, DecodeMonitor.SILENT);
	}

	/**
	 * Builds this message's parts from the parser's events.
	 */
	private class PartBuilder extends AbstractContentHandler {

		private final Deque<Object> stack = new ArrayDeque<Object>();

		@Override
		public void startMessage() {
			// enclosed messages are not recursed into: they stay one part
			stack.push(MimeMessage.this);
		}

		@Override
		public void endMessage() {
			stack.pop();
		}

		@Override
		public void startBodyPart() throws MimeException {
			MimeBodyPart part = new MimeBodyPart();
			((MimeMultipart) stack.peek()).addBodyPart(part);
			stack.push(part);
		}

		@Override
		public void endBodyPart() {
			stack.pop();
		}

		@Override
		public void field(Field field) {
			String body = field.getBody() == null ? "" : field.getBody();
			((Part) stack.peek()).addHeader(field.getName(),
					body.replaceAll("\r?\n(?=[ \t])", "").trim());
		}

		@Override
		public void startMultipart(BodyDescriptor bd) {
			MimeMultipart multipart = new MimeMultipart();
			multipart.setSubType(bd.getSubType());
			if (bd.getBoundary() != null) {
				multipart.setBoundary(bd.getBoundary());
			}
			((Part) stack.peek()).setBody(multipart);
			stack.push(multipart);
		}

		@Override
		public void endMultipart() {
			stack.pop();
		}

		@Override
		public void preamble(InputStream is) throws IOException {
			String preamble = new String(MimeUtil.readAll(is), Charset.forName("ISO-8859-1")).trim();
			if (preamble.length() > 0) {
				((MimeMultipart) stack.peek()).setPreamble(preamble);
			}
		}

		@Override
		public void body(BodyDescriptor bd, InputStream is) throws IOException {
			Part part = (Part) stack.peek();
			if (bd.getMimeType().startsWith("text/")) {
				String text = new String(MimeUtil.readAll(is), MimeUtil.charset(bd.getCharset()));
				part.setBody(new StringBody(text.replace("\r\n", "\n")));
			} else {
				part.setBody(new TempFileBody(is));
			}
		}
	}
}
