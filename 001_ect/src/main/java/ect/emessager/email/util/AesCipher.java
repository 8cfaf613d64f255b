/*
 * Turns a password into a 16-byte key by picking password bytes through a fixed index table, then
 * encrypts or decrypts text with the configured javax.crypto algorithm, carrying ciphertext as
 * upper-case hex. encrypt and decrypt both derive the key through derivePermutedKey and use the
 * hex helpers, so the same password gives the same key in both directions. A separate pair of
 * methods XORs text with the repeated password bytes and wraps the result in Android Base64.
 */
package ect.emessager.email.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private String algorithm;
	private String prngAlgorithm;
	private int keySize;
	/**
	 * Sixteen source indexes, one per key byte; derivePermutedKey reads slot i to choose which
	 * password byte lands at key position i.
	 */
	private byte[] permutation;

	public AesCipher(String algorithm, String prngAlgorithm, int keySize) {
		this.algorithm = algorithm;
		this.prngAlgorithm = prngAlgorithm;
		this.keySize = keySize;
		int[] a = new int[] { 15, 8, 11, 2, 9, 0, 14, 6, 1, 7, 10, 13, 5, 3, 4,
				12 };
		byte[] b = new byte[a.length];
		for (int i = 0; i < a.length; i++) {
			b[i] = (byte) a[i];
		}
		permutation = b;
	}

	/**
	 * Always returns 16 bytes, whatever the password length. With a 5-byte password, slot 0 holds
	 * 15, which is not below 5, so key[0] gets the filler byte; slot 5 holds 0, so key[5] =
	 * pwBytes[0]. Password bytes come from the platform default charset.
	 */
	public byte[] derivePermutedKey(String password) {
		// 按置换表取密码字节，超出密码长度的位置填 'C'
		byte[] b = new byte[16];
		byte[] pwBytes = password.getBytes();
		int len = pwBytes.length;
		for (int i = 0; i < 16; i++) {
			if (permutation[i] >= len) {
				b[i] = 67;
			} else {
				b[i] = pwBytes[permutation[i]];
			}
		}
		return b;
	}
	/**
	 * 加密
	 */
	public String encrypt(String password, String message)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] a = derivePermutedKey(password);
		// Ciphertext is hex-encoded so it can be kept as a string and passed back to decrypt with
		// the same password.
		return bytesToHex(encryptBytes(a, message.getBytes()));
	}
	/**
	 * 解密
	 */
	public String decrypt(String password, String message)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Reverses encrypt: hex to bytes, decrypt with the key derived from the same password,
		// then build the text with the default charset.
		return new String(decryptBytes(derivePermutedKey(password),
				hexToBytes(message)));
	}

	private byte[] encryptBytes(byte[] rawKey, byte[] original)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, algorithm);
		// A new Cipher is created on each call, so no cipher state carries over between calls;
		// with a bare algorithm name the provider's default mode and padding apply.
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		return cipher.doFinal(original);
	}

	private byte[] decryptBytes(byte[] rawKey, byte[] encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, algorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		return cipher.doFinal(encrypted);
	}
	/**
	 * 16进制字符串转字节数组
	 */
	public byte[] hexToBytes(String str) {
		// Two characters per byte, so a trailing odd character is dropped. "7F0A" gives {0x7F,
		// 0x0A}; "FF" parses to 255 and byteValue wraps it to -1. A pair that is not hex throws
		// NumberFormatException.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			if ((i * 2 + 2) <= str.length()) {
				bytes[i] = Integer.valueOf(str.substring(i * 2, i * 2 + 2), 16)
						.byteValue();
			}
		}
		return bytes;
	}
	/**
	 * 字节数组转16进制字符串
	 */
	public  String bytesToHex(byte[] bytes) {
	        // A null array gives "" instead of throwing.
	        if (bytes != null) {
	            StringBuffer sb = new StringBuffer(bytes.length * 2);
	            for (int i = 0; i < bytes.length; i++) {
	                appendHex(sb, bytes[i]);
	            }
	            return sb.toString();
	        }
	        return "";
	}
	
	private void appendHex(StringBuffer sb, byte b) {
		String hexDigits = "0123456789ABCDEF";
		// Masking with 0x0f removes sign extension: for b = -1, b >> 4 is -1, masked to 15, so the
		// byte prints as "FF".
		sb.append(hexDigits.charAt((b >> 4) & 0x0f)).append(
				hexDigits.charAt((b >> 0) & 0x0f));
	}
	
//	   xor编码成base64格式
    public  String xorEncodeBase64(String  password, String message) {
        // Because start is 0, both branches amount to value[i] ^= key[i % key.length]; with a
        // 2-byte password and a 5-byte message the key indexes used are 0, 1, 0, 1, 0. The XOR is
        // applied in place to the message bytes.
        byte [] key=password.getBytes();
        byte [] value=message.getBytes();
        int start=0;
        if(value.length<key.length)
        {
        for (int i=0;i<value.length;i++){
            value[i]^=key[i];
        }
        }
        else{
        	for (int i=0;i<value.length;i++){
        	if(i<key.length)
        	 value[i]^=key[i];
        	else
        	 value[i]^=key[(i-start)%key.length];
        }
        }
        // DEFAULT flags, so long output can contain line breaks; xorDecodeBase64 decodes with the
        // same flags.
        return Base64.encodeToString(value,Base64.DEFAULT);
    }
    //   base64解码还原xor编码

    public String xorDecodeBase64(String password, String messageBase64) {
        byte [] key=password.getBytes();
        String message=password;
        byte [] value=message.getBytes();
        // The decoded bytes are XORed with the same repeating key, and XOR undoes itself, so
        // output of xorEncodeBase64 with the same password gives back the message.
        value=Base64.decode(messageBase64,Base64.DEFAULT);
        int start=0;
        if(value.length<key.length)
        {
        for (int i=0;i<value.length;i++){
            value[i]^=key[i];
        }
        }
        else{
        	for (int i=0;i<value.length;i++){
        	if(i<key.length)
        	 value[i]^=key[i];
        	else
        	 value[i]^=key[(i-start)%key.length];
        }
        }
        return new String(value);
    }
}
