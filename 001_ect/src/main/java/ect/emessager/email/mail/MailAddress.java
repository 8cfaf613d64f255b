package ect.emessager.email.mail;

import org.apache.james.mime4j.codec.DecodeMonitor;
import org.apache.james.mime4j.codec.DecoderUtil;
import org.apache.james.mime4j.codec.EncoderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One e-mail address with an optional display name.
 */
public class MailAddress {

	private static final MailAddress[] EMPTY = new MailAddress[0];

	private String mAddress;

	private String mPersonal;

	public MailAddress(String address, String personal) {
		mAddress = address == null ? null : address.trim();
		setPersonal(personal);
	}

	public MailAddress(String address) {
		this(address, null);
	}

	public String getAddress() {
		return mAddress;
	}

	public String getEmailAddress() {
		return getAddress();
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public String getPersonal() {
		return mPersonal;
	}

	public void setPersonal(String personal) {
		if (personal != null) {
			personal = personal.trim();
			if (personal.length() == 0) {
				personal = null;
			}
		}
		mPersonal = personal;
	}

	/**
	 * Parses an address list as users type it and as headers carry it: entries separated by ','
	 * or ';', each "Name <a@b>", "\"Name\" <a@b>", "a@b (Name)" or "a@b"; encoded words in names
	 * are decoded. Empty entries are skipped; null or blank input gives an empty array.
	 */
	public static MailAddress[] parse(String list) {
		if (list == null || list.trim().length() == 0) {
			return EMPTY;
		}
		List<MailAddress> addresses = new ArrayList<MailAddress>();
		StringBuilder entry = new StringBuilder();
		boolean quoted = false;
		int angle = 0;
		int comment = 0;
		for (int i = 0; i < list.length(); i++) {
			char c = list.charAt(i);
			if (c == '\\' && quoted && i + 1 < list.length()) {
				entry.append(c).append(list.charAt(++i));
				continue;
			}
			if (c == '"' && comment == 0) {
				quoted = !quoted;
			} else if (!quoted) {
				if (c == '<') {
					angle++;
				} else if (c == '>' && angle > 0) {
					angle--;
				} else if (c == '(') {
					comment++;
				} else if (c == ')' && comment > 0) {
					comment--;
				} else if ((c == ',' || c == ';') && angle == 0 && comment == 0) {
					addEntry(addresses, entry.toString());
					entry.setLength(0);
					continue;
				}
			}
			entry.append(c);
		}
		addEntry(addresses, entry.toString());
		return addresses.toArray(EMPTY);
	}

	private static void addEntry(List<MailAddress> addresses, String entry) {
		entry = unfold(entry).trim();
		if (entry.length() == 0) {
			return;
		}
		String address;
		String personal = null;
		int open = entry.lastIndexOf('<');
		int close = entry.lastIndexOf('>');
		if (open >= 0 && close > open) {
			address = entry.substring(open + 1, close);
			personal = entry.substring(0, open).trim();
		} else {
			address = entry;
			int c1 = entry.indexOf('(');
			int c2 = entry.lastIndexOf(')');
			if (c1 >= 0 && c2 > c1) {
				personal = entry.substring(c1 + 1, c2);
				address = entry.substring(0, c1) + entry.substring(c2 + 1);
			}
		}
		address = address.trim();
		if (address.length() == 0) {
			return;
		}
		if (personal != null) {
			personal = unquote(personal.trim());
			personal = DecoderUtil.decodeEncodedWords(personal, DecodeMonitor.SILENT);
		}
		addresses.add(new MailAddress(address, personal));
	}

	private static String unfold(String s) {
		return s.replaceAll("\r?\n(?=[ \t])", "");
	}

	private static String unquote(String s) {
		if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
			s = s.substring(1, s.length() - 1).replaceAll("\\\\(.)", "$1");
		}
		return s;
	}

	/**
	 * "Name <a@b>" (the name quoted when it holds specials), or the bare address.
	 */
	@Override
	public String toString() {
		if (mPersonal == null) {
			return mAddress;
		}
		return quoteIfNeeded(mPersonal) + " <" + mAddress + ">";
	}

	private static String quoteIfNeeded(String personal) {
		if (personal.matches("[\\w !#$%&'*+\\-/=?^`{|}~\\p{L}\\p{N}]*")) {
			return personal;
		}
		return "\"" + personal.replaceAll("([\"\\\\])", "\\\\$1") + "\"";
	}

	/**
	 * The address as a header writes it: a name outside US-ASCII becomes an encoded word.
	 */
	public String toEncodedString() {
		if (mPersonal == null) {
			return mAddress;
		}
		return EncoderUtil.encodeAddressDisplayName(mPersonal) + " <" + mAddress + ">";
	}

	public static String toString(MailAddress[] addresses) {
		return join(addresses, false);
	}

	/** The header value for an address list. */
	public static String toEncodedString(MailAddress[] addresses) {
		return join(addresses, true);
	}

	private static String join(MailAddress[] addresses, boolean encoded) {
		if (addresses == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < addresses.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(encoded ? addresses[i].toEncodedString() : addresses[i].toString());
		}
		return sb.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MailAddress)) {
			return false;
		}
		String other = ((MailAddress) o).mAddress;
		return mAddress == null ? other == null : mAddress.equalsIgnoreCase(other);
	}

	@Override
	public int hashCode() {
		return mAddress == null ? 0 : mAddress.toLowerCase().hashCode();
	}
}
