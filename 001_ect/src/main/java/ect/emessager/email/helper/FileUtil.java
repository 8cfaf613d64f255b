package ect.emessager.email.helper;

import android.view.View;

import ect.emessager.email.mail.MailAddress;

/**
 * String and view helpers of the lists and setup screens.
 */
public final class FileUtil extends Utility {

	private FileUtil() {
	}

	/**
	 * Whether a file stands at the path; false for null.
	 */
	public static boolean isFileExists(String path) {
		return path != null && new java.io.File(path).exists();
	}

	public static void setViewAlpha(View view, int alpha) {
		setAlpha(view, alpha);
	}

	/**
	 * The items' strings joined by the separator; null for a null array.
	 */
	public static String join(Object[] items, char separator) {
		if (items == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(items[i]);
		}
		return sb.toString();
	}

	/**
	 * A subject for sorting: reply and forward prefixes ("Re:", "Fwd:", "回复:" ...) and outer
	 * white space removed; "" for null.
	 */
	public static String normalize(CharSequence subject) {
		if (subject == null) {
			return "";
		}
		String s = subject.toString().trim();
		String stripped;
		while (!(stripped = s.replaceFirst("(?i)^(re|fw|fwd|aw|wg|回复|答复|转发)\\s*(\\[\\d+\\])?\\s*[:：]\\s*", "")).equals(s)) {
			s = stripped;
		}
		return s;
	}

	/**
	 * The name to show for the first address: its personal name, else the address; "" when
	 * there is none.
	 */
	public static String toDisplayName(MailAddress[] addresses) {
		if (addresses == null || addresses.length == 0) {
			return "";
		}
		MailAddress first = addresses[0];
		return first.getPersonal() != null ? first.getPersonal() : first.getAddress();
	}
}
