package ect.emessager.email.helper;

/**
 * Conversions between plain text and the HTML the mail bodies are stored in.
 */
public final class StringHelper {

	private StringHelper() {
	}

	/**
	 * Plain text as HTML: special characters escaped, line breaks as &lt;br /&gt;.
	 */
	public static String toHtml(String text) {
		if (text == null) {
			return null;
		}
		return escape(text).replace("\r\n", "\n").replace("\n", "<br />");
	}

	/**
	 * The text of HTML: line breaks and paragraph ends become new lines, tags are dropped and
	 * entities decoded.
	 */
	public static String toPlainText(String html) {
		if (html == null) {
			return null;
		}
		String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
				.replaceAll("(?i)<br\\s*/?>", "\n")
				.replaceAll("(?i)</(p|div)>", "\n")
				.replaceAll("<[^>]*>", "");
		return unescape(text);
	}

	/** Escapes HTML special characters and writes line breaks as &lt;br /&gt;. */
	public static String encodeText(String text) {
		return toHtml(text);
	}

	/** Decodes HTML entities (tags stay). */
	public static String decodeText(String text) {
		return text == null ? null : unescape(text);
	}

	private static String escape(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String unescape(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			int semi = c == '&' ? text.indexOf(';', i) : -1;
			if (semi > i && semi - i <= 10) {
				String entity = text.substring(i + 1, semi);
				String value = entity(entity);
				if (value != null) {
					sb.append(value);
					i = semi + 1;
					continue;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	private static String entity(String name) {
		if (name.startsWith("#x") || name.startsWith("#X")) {
			return codePoint(name.substring(2), 16);
		}
		if (name.startsWith("#")) {
			return codePoint(name.substring(1), 10);
		}
		switch (name) {
		case "amp":
			return "&";
		case "lt":
			return "<";
		case "gt":
			return ">";
		case "quot":
			return "\"";
		case "apos":
			return "'";
		case "nbsp":
			return " ";
		default:
			return null;
		}
	}

	private static String codePoint(String digits, int radix) {
		try {
			return new String(Character.toChars(Integer.parseInt(digits, radix)));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
