package ect.emessager.email.SecurePrevent;

public class PrefixedValueParser {
	// Returns the text between a leading "<s1>#" and a trailing "#", or null if s does not have that form.
	public static String extractPayload(String s, String s1) {
		if (s == null)
			return null;
		if (s.length() == 0)
			return null;
		if (s1 == null)
			return null;
		if (s1.length() == 0)
			return null;
		if (s.length() <= 2) {
			return null;
		} else {
			// Only two characters are compared, so a match needs a one-character s1. For example,
			// s1 "L" with s "L#abc#" gives "abc", and "L##" gives "".
			String s2 = s.substring(0, 2);
			String s3 = (new StringBuilder(String.valueOf(s1))).append("#")
					.toString();
			if (!s2.equals(s3)) {
				return null;
			} else {
				String s4;
				if (s.endsWith("#"))
					s4 = s.substring(2, -1 + s.length());
				else
					s4 = null;
				return s4;
			}
		}
	}
}
