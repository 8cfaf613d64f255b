package ect.emessager.email.mail.internet;

import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.Part;

import org.apache.james.mime4j.codec.DecodeMonitor;
import org.apache.james.mime4j.codec.DecoderUtil;
import org.apache.james.mime4j.codec.QuotedPrintableOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers over the part tree and for writing parts.
 */
public final class MimeUtil {

	private MimeUtil() {
	}

	/**
	 * The first part, in reading order, that holds content of this type (not a multipart).
	 */
	public static MessageBody findBody(Message message, String mimeType) throws MessagingException {
		Part part = find(message, mimeType, true);
		return part instanceof MessageBody ? (MessageBody) part : null;
	}

	/**
	 * The first part, multiparts included, of this type; null when there is none.
	 */
	public static Part findPartByMimeType(Message message, String mimeType) throws MessagingException {
		return find(message, mimeType, false);
	}

	private static Part find(Part part, String mimeType, boolean leafOnly) throws MessagingException {
		Body body = part.getBody();
		boolean multipart = body instanceof MimeMultipart;
		if ((!leafOnly || !multipart) && part.getMimeType().equalsIgnoreCase(mimeType)) {
			return part;
		}
		if (multipart) {
			MimeMultipart mp = (MimeMultipart) body;
			for (int i = 0; i < mp.getCount(); i++) {
				Part found = find(mp.getBodyPart(i), mimeType, leafOnly);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The text of a part, decoded with its charset; null for a part without a body.
	 */
	public static String getTextContent(MessageBody part) throws MessagingException {
		if (part == null || part.getBody() == null) {
			return null;
		}
		Body body = part.getBody();
		if (body instanceof StringBody) {
			return ((StringBody) body).getText();
		}
		try {
			InputStream in = body.getInputStream();
			try {
				return new String(readAll(in), charset(getHeaderParameter(part.getContentType(), "charset")));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new MessagingException("Unable to read part", e);
		}
	}

	/**
	 * A parameter of a structured header value such as Content-Type ("charset", "boundary",
	 * "name"), unquoted and with encoded words decoded; null when absent.
	 */
	public static String getHeaderParameter(String headerValue, String name) {
		if (headerValue == null) {
			return null;
		}
		Matcher m = Pattern.compile(";\\s*" + Pattern.quote(name) + "\\s*=\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^;\\s]+)",
				Pattern.CASE_INSENSITIVE).matcher(headerValue.replaceAll("\r?\n", ""));
		if (!m.find()) {
			return null;
		}
		String value = m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(1);
		return DecoderUtil.decodeEncodedWords(value, DecodeMonitor.SILENT);
	}

	/** The bare type of a Content-Type value, lower case; text/plain when empty. */
	public static String getMimeType(String contentType) {
		if (contentType == null) {
			return "text/plain";
		}
		int semi = contentType.indexOf(';');
		String type = (semi < 0 ? contentType : contentType.substring(0, semi)).trim();
		return type.length() == 0 ? "text/plain" : type.toLowerCase(Locale.US);
	}

	static String getContentType(MimeHeader header, Body body) {
		if (body instanceof MimeMultipart) {
			return ((MimeMultipart) body).getContentType();
		}
		String contentType = header.getFirstHeader("Content-Type");
		return contentType == null ? "text/plain" : contentType;
	}

	/**
	 * Writes a part: completes Content-Type and Content-Transfer-Encoding, then the header, a
	 * blank line and the body. Text goes quoted-printable (a StringBody's in UTF-8) unless the
	 * part names another encoding; other content goes Base64 (written by the body itself);
	 * multiparts and enclosed messages as they are.
	 */
	static void writePart(MimeHeader header, Body body, OutputStream out) throws IOException, MessagingException {
		if (body instanceof MimeMultipart) {
			header.setHeader("Content-Type", ((MimeMultipart) body).getContentType());
			header.removeHeader("Content-Transfer-Encoding");
		} else if (body != null) {
			String contentType = getContentType(header, body);
			String mimeType = getMimeType(contentType);
			if (mimeType.startsWith("text/") && body instanceof StringBody) {
				contentType = contentType.replaceAll("(?i);\\s*charset\\s*=\\s*(\"[^\"]*\"|[^;\\s]*)", "");
				header.setHeader("Content-Type", contentType + "; charset=utf-8");
			}
			if (header.getFirstHeader("Content-Transfer-Encoding") == null) {
				if (mimeType.startsWith("text/")) {
					header.setHeader("Content-Transfer-Encoding", "quoted-printable");
				} else if (!mimeType.startsWith("message/")) {
					header.setHeader("Content-Transfer-Encoding", "base64");
				}
			}
		}
		header.writeTo(out);
		out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
		if (body == null) {
			return;
		}
		if (body instanceof MimeMultipart) {
			body.writeTo(out);
			return;
		}
		String encoding = header.getFirstHeader("Content-Transfer-Encoding");
		encoding = encoding == null ? "7bit" : encoding.trim().toLowerCase(Locale.US);
		if (encoding.equals("quoted-printable")) {
			InputStream in = body.getInputStream();
			try {
				OutputStream qp = new QuotedPrintableOutputStream(shield(out), false);
				copy(in, qp);
				qp.close();
			} finally {
				in.close();
			}
		} else if (encoding.equals("base64")) {
			body.writeTo(shield(out));
		} else {
			InputStream in = body.getInputStream();
			try {
				copy(in, out);
			} finally {
				in.close();
			}
		}
	}

	/** A view of the stream whose close() only flushes, for encoders that close their target. */
	static OutputStream shield(OutputStream out) {
		return new FilterOutputStream(out) {
			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
			}

			@Override
			public void close() throws IOException {
				flush();
			}
		};
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	/** The named charset, UTF-8 when absent or unknown. */
	static Charset charset(String name) {
		try {
			if (name != null) {
				return Charset.forName(name);
			}
		} catch (RuntimeException e) {
			// unknown charset: fall through
		}
		return StandardCharsets.UTF_8;
	}
}
