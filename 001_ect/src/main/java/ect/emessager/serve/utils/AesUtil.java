/*
 * Encrypts and decrypts strings with AES through AesCipher, using the SHA1PRNG generator and a
 * 128-bit key size. Both methods must keep the same key literal and settings, or decrypt cannot
 * reverse encrypt. On any exception the trace is printed and an empty string is returned.
 */
package ect.emessager.serve.utils;

import ect.emessager.email.util.AesCipher;

/**
 * AES加密和解密
 * 
 */
public class AesUtil {

	/**
	 * AES加密
	 */
	public static String encrypt(String context) {
		AesCipher cipher = new AesCipher(
				"AES", "SHA1PRNG", 128);
		String code = "PLACEHOLDER_KEY"; // secret key
		String e = "";
		try {
			e = cipher.encrypt(code, context);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return e;
	}

	/**
	 * AES解密
	 */
	public static String decrypt(String encyString) {
		AesCipher cipher = new AesCipher(
				"AES", "SHA1PRNG", 128);
		String code = "PLACEHOLDER_KEY"; // secret key
		String d = "";

		try {
			d = cipher.decrypt(code, encyString);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return d;
	}

}
