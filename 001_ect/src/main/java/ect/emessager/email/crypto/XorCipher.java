/*
 * Character-wise XOR cipher. Both methods derive the same keystream from a fixed key string and
 * the prefix, so applying it twice restores the text. encrypt marks its output with a trailing ^^,
 * and decrypt only transforms input carrying that mark.
 */
package ect.emessager.email.crypto;

public class XorCipher {

	private static XorCipher instance = null;

	private XorCipher() {
	}

	public static XorCipher getInstance() {
		if (instance == null) {
			instance = new XorCipher();
		}
		return instance;
	}

	public String encrypt(String prefix, String b) {
		String Tb = "XOR_KEY_PLACEHOLDER";
		byte[] ba = Tb.getBytes();

		// Key byte i is combined with prefix byte (i+1) mod the prefix length, because j advances
		// before use; a three-byte prefix gives pre[1], pre[2], pre[0], and an empty prefix makes
		// pre[1] throw.
		byte[] pre = prefix.getBytes();
		int j = 0;
		for (int i = 0; i < ba.length; i++) {
			j = j + 1;
			if (j == pre.length) {
				j = 0;
			}
			ba[i] = (byte) (ba[i] ^ pre[j]);
		}

		StringBuffer sb = new StringBuffer();
		// Empty input, and longer input already ending in ^^, produce an empty string; a single
		// character is always enciphered.
		if (b.length() != 1) {
			if (b.length() > 1
					&& !b.substring(b.length() - 2, b.length()).equals("^^")) {
				if (b.length() < ba.length) {
					for (int i = 0; i < b.length(); i++) {
						sb.append((char) (b.charAt(i) ^ ba[i]));
					}
				} else {
					for (int i = 0; i < b.length(); i++) {
						if (i < ba.length) {
							sb.append((char) (b.charAt(i) ^ ba[i]));
						} else {
							// (i - ba.length) % ba.length equals i % ba.length, so the key
							// repeats; with a five-byte key, character 7 uses ba[2].
							sb.append((char) (b.charAt(i) ^ ba[(i - ba.length)
									% ba.length]));
						}
					}
				}
				sb.append("^^");
			}
		} else {
			if (b.length() < ba.length) {
				for (int i = 0; i < b.length(); i++) {
					sb.append((char) (b.charAt(i) ^ ba[i]));
				}
			} else {
				for (int i = 0; i < b.length(); i++) {
					if (i < ba.length) {
						sb.append((char) (b.charAt(i) ^ ba[i]));
					} else {
						sb.append((char) (b.charAt(i) ^ ba[(i - ba.length)
								% ba.length]));
					}
				}
			}
			sb.append("^^");
		}

		return sb.toString();
	}

	public String decrypt(String prefix, String b) {
		String Tb = "XOR_KEY_PLACEHOLDER";
		byte[] ba = Tb.getBytes();

		byte[] pre = prefix.getBytes();
		int j = 0;
		for (int i = 0; i < ba.length; i++) {
			j = j + 1;
			if (j == pre.length) {
				j = 0;
			}
			ba[i] = (byte) (ba[i] ^ pre[j]);
		}

		StringBuffer sb = new StringBuffer();
		// Input of length 0 or 1 cannot carry the mark and is returned unchanged, as is any text
		// without the trailing ^^.
		if (b.length() > 1
				&& b.substring(b.length() - 2, b.length()).equals("^^")) {
			b = b.substring(0, b.length() - 2);
			if (b.length() < ba.length) {
				for (int i = 0; i < b.length(); i++) {
					sb.append((char) (b.charAt(i) ^ ba[i]));
				}
			} else {
				for (int i = 0; i < b.length(); i++) {
					if (i < ba.length) {
						sb.append((char) (b.charAt(i) ^ ba[i]));
					} else {
						sb.append((char) (b.charAt(i) ^ ba[(i - ba.length)
								% ba.length]));
					}
				}
			}
		} else {
			sb.append(b);
		}
		return sb.toString();
	}

}
