package ect.emessager.email.mail.internet;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The header fields of a message or body part, in order. Names compare without case.
 */
public class MimeHeader {

	private final List<String[]> fields = new ArrayList<String[]>();

	public void addHeader(String name, String value) {
		if (value != null) {
			fields.add(new String[] { name, value });
		}
	}

	/**
	 * Replaces every field of this name by one with the value; a null value only removes them.
	 */
	public void setHeader(String name, String value) {
		int at = -1;
		for (int i = fields.size() - 1; i >= 0; i--) {
			if (fields.get(i)[0].equalsIgnoreCase(name)) {
				fields.remove(i);
				at = i;
			}
		}
		if (value != null) {
			if (at < 0) {
				fields.add(new String[] { name, value });
			} else {
				fields.add(at, new String[] { name, value });
			}
		}
	}

	public void removeHeader(String name) {
		setHeader(name, null);
	}

	public String[] getHeader(String name) {
		List<String> values = new ArrayList<String>();
		for (String[] field : fields) {
			if (field[0].equalsIgnoreCase(name)) {
				values.add(field[1]);
			}
		}
		return values.toArray(new String[values.size()]);
	}

	public String getFirstHeader(String name) {
		for (String[] field : fields) {
			if (field[0].equalsIgnoreCase(name)) {
				return field[1];
			}
		}
		return null;
	}

	public List<String> getHeaderNames() {
		List<String> names = new ArrayList<String>();
		for (String[] field : fields) {
			names.add(field[0]);
		}
		return names;
	}

	/**
	 * Writes the fields with CRLF line ends; line breaks inside a value become folds, and long
	 * lines are folded at white space. Does not write the blank line that ends the header.
	 */
	public void writeTo(OutputStream out) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] field : fields) {
			String value = field[1].replaceAll("\r?\n[ \t]*", "\r\n ");
			sb.append(fold(field[0] + ": " + value)).append("\r\n");
		}
		out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String fold(String field) {
		StringBuilder sb = new StringBuilder();
		for (String line : field.split("\r\n", -1)) {
			if (sb.length() > 0) {
				sb.append("\r\n");
			}
			while (line.length() > 78) {
				int cut = line.lastIndexOf(' ', 76);
				if (cut <= 0) {
					cut = line.indexOf(' ', 77);
				}
				if (cut <= 0) {
					break;
				}
				sb.append(line, 0, cut).append("\r\n");
				line = line.substring(cut);
			}
			sb.append(line);
		}
		return sb.toString();
	}
}
