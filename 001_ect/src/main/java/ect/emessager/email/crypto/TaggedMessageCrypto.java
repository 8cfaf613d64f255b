/*
 * Encloses AES ciphertext in BEGIN/END markers, L for 128-bit and H for 256-bit keys, and finds
 * such blocks anywhere in a body so they can be decrypted in place. detectTagType sorts text into
 * low (0), high (1) or untagged (-1). matchPattern, extractTagged and stripTags build on it to
 * pull out the ciphertext, which decryptInline, unwrapAndDecrypt and unwrapTags substitute back. A
 * versioned path encloses XorCipher output in the low markers plus a (#digit) suffix that
 * extractVersionDigit reads.
 */
package ect.emessager.email.crypto;

import android.content.Context;

import ect.emessager.email.MailApp;
import ect.emessager.email.mail.store.LocalMessage;
import ect.emessager.email.util.AesCipher;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.SettingsHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TaggedMessageCrypto is a helper class that encapsulates encryption and decryption of
 * e-mail messages with a configurable length tagging and judges if the mail has put on the tag in
 * context. Wrapping i.e. embedds an cipher text into the e-mail body text, unwrapping extracts it from
 * the e-mail body text.
 *
 */
public class TaggedMessageCrypto extends CryptoBase{

    private static TaggedMessageCrypto instance = null;

    private static SettingsHolder accounts = null;

    private static Context appContext;

    /**
     * Default keysize, 128 bits for the use with AES
     */
    public static int keySize = 128;

    /**
     * Group 1 captures the low block from its BEGIN to its END marker, without the surrounding
     * parentheses. The leading .*? and trailing .* under DOTALL let the block sit anywhere in a
     * multi-line text, and matches() needs the whole string to fit.
     */
    public static Pattern lowPattern  = Pattern.compile(".*?(-----BEGIN ECT MESSAGEL-----.*?-----END ECT MESSAGEL-----).*",
        Pattern.DOTALL);

    public static Pattern highPattern = Pattern.compile(".*?(-----BEGIN ECT MESSAGEH-----.*?-----END ECT MESSAGEH-----).*",
        Pattern.DOTALL);

    private String text;

    public String extractVersionDigit(String str){
    	String num = null;
    	if(str != null && !str.equals("")){
    	    if(str.contains("-----END ECT MESSAGEL-----)(#")){
    	    	// The digit is read from the second-to-last character, so the suffix must end the
    	    	// string; for ...MESSAGEL-----)(#0) it yields 0, and any character outside 0-4
    	    	// gives null.
    	    	String flag = str.substring(str.length()-2, str.length()-1);
    	    	if(flag.equals("0")){
    	    		num = "0";
    	    	}else if(flag.equals("1")){
    	    		num = "1";
    	    	}else if(flag.equals("2")){
    	    		num = "2";
    	    	}else if(flag.equals("3")){
    	    		num = "3";
    	    	}else if(flag.equals("4")){
    	    		num = "4";
    	    	}
    	    }
    	}
    	return num;
    }

    /**
     * Private constructor to initialize TaggedMessageCrypto object
     */
    private TaggedMessageCrypto() {}

    /**
     * Return an TaggedMessageCrypto instance.
     * @param context
     * @return TaggedMessageCrypto
     */
    public static TaggedMessageCrypto getInstance(Context context) {
        // Each call overwrites the shared context and reloads accounts, even when the instance
        // already exists; a null context is stored as given.
        appContext = context;
            accounts=SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[3]);
        if (instance == null) {
            instance = new TaggedMessageCrypto();
        }
        return instance;
    }

    private static AesCipher createCipher(int keySize1) {
        // -1 selects the static keySize; any other value is used as the key length directly.
        if (keySize1 == -1)
            return new AesCipher("AES", "SHA1PRNG", keySize);
        return new AesCipher("AES", "SHA1PRNG", keySize1);
    }

    public static String encryptWithKeySize(String text, int ks) {
        AesCipher aes = createCipher(ks);
        String result = "";
        try {
            result = aes.encrypt("PASSPHRASE_PLACEHOLDER", text);
        } catch (Exception e) {
            // Unlike the decrypt helpers, which log the error and return an empty string, an
            // encryption failure propagates as an unchecked exception.
            throw new RuntimeException(e);
        }
        return result;
    }

    public static String encryptWith256(String text) {
        // Fixed 256-bit variant; failures are logged and an empty string is returned.
        AesCipher aes = new AesCipher("AES", "SHA1PRNG", 256);
        String result = "";
        try {
            result = aes.encrypt("PASSPHRASE_PLACEHOLDER", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decryptWithKeySize(String text, int ks) {
        AesCipher aes = createCipher(ks);
        String result = "";
        try {
            result = aes.decrypt("PASSPHRASE_PLACEHOLDER", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decryptWith128(String text) {
        AesCipher aes = new AesCipher("AES", "SHA1PRNG", 128);
        String result = "";
        try {
            result = aes.decrypt("PASSPHRASE_PLACEHOLDER", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decryptIfEncrypted(LocalMessage message) {
        String text = "";

        if (message != null) {
            // The HTML body wins when present, otherwise the plain text is used; a null message
            // leaves an empty string.
            if (message.message.getHtmlText() == null) {
                text = message.message.getText();
            } else {
                text = message.message.getHtmlText();
            }
        }

        // Untagged text is returned as read. Calling getInstance(null) here also stores a null
        // context in the shared field.
        if (getInstance(null).isTagged(text))
            return getInstance(null).decryptInline(text);
        else
            return text;
    }

    /**
     * Wrap encrypted e-mail body text into tags.
     * @param text
     * @return the tagged encrypted message
     */
    public static String wrapWithTags(String text) {
        // Only 128 and 256 add markers; any other keySize returns the text without tags.
        switch (keySize) {
        case 128:
            text = "(-----BEGIN ECT MESSAGEL-----" + text + "-----END ECT MESSAGEL-----)";
            break;
        case 256:
            text = "(-----BEGIN ECT MESSAGEH-----" + text + "-----END ECT MESSAGEH-----)";
            break;
        }
        return text;
    }

    /**
     * Encrypt the e-mail body text and wrap it into tags by using the current key length.
     *
     * @param text
     * @return the tagged encrypted message
     */
    public String encryptAndWrap(String text) {
        // keySize 0 skips encryption, and values other than 128 or 256 also fall through the
        // switch and return the plaintext.
        if (keySize == 0)
            return text;

        switch (keySize) {
        case 128:
            text = "(-----BEGIN ECT MESSAGEL-----" + encryptWithKeySize(text, -1)
                + "-----END ECT MESSAGEL-----)";
            break;
        case 256:
            text = "(-----BEGIN ECT MESSAGEH-----" + encryptWithKeySize(text, -1)
                + "-----END ECT MESSAGEH-----)";
            break;
        }
        return text;
    }

    /**
     * Replace the tagged part of an e-mail body text with its decrypted content.
     * @param text
     * @return The original message
     */
    public String unwrapAndDecrypt(String text) {
        if (text == null) {
            return "";
        }
        // stripTags returns the whole text when no tag is found; detectTagType then gives -1 and
        // no case below runs, so untagged text comes back unchanged.
        String inner = stripTags(text);
        int keySize = detectTagType(text);
        String inner1 = "";
        if(inner.indexOf("\\r\\n")>-1||inner.indexOf("\\r")>-1||inner.indexOf("\\n")>-1){
        	inner1 = inner.replaceAll("\\r", "");
        	inner1 = inner1.replaceAll("\\n", "");
        }
        // An empty inner part, from empty input or from markers with nothing between them, turns
        // the result into an empty string.
        if (!"".equals(inner)) {
            switch (keySize) {
                case 0 :
                    // Only the parenthesized form is replaced, and every identical copy of it in
                    // the text is replaced too.
                    text = text.replace("(-----BEGIN ECT MESSAGEL-----" + inner
                        + "-----END ECT MESSAGEL-----)", decryptWithKeySize(inner, 128));
                    break;
                case 1 :
                    text = text.replace("(-----BEGIN ECT MESSAGEH-----" + inner
                        + "-----END ECT MESSAGEH-----)", decryptWithKeySize(inner, 256));
                    break;
                }
            } else {
                text = "";
            }
        return text;
    }


    /**
     * Extract the tagged part from an e-mail message and return it.
     * @param message
     * @return
     */
    public String extractTagged(String message) {
        Matcher m = matchPattern(message);
        if (m == null)
            return "";

        String matched = "";
        // Because the pattern spans the whole text, find succeeds at position 0, and group 1 is
        // the first tagged block with its markers included and its parentheses excluded.
        if (m.find()) {
            matched = m.group(1);
        }
        return matched;
    }

    /**
     * Strip the tags from an tagged e-mail message; an untagged message is returned unchanged.
     * @param text
     * @return The content between the tags.
     */
    public String stripTags(String text) {
        String result = "";
        if (text == null)
            return "";
        if ("".equals(text))
            return "";
        // Example: for (-----BEGIN ECT MESSAGEL-----abc-----END ECT MESSAGEL-----) the group is
        // the marker pair around abc, and the two removals below leave abc.
        result = extractTagged(text);
        if ("".equals(result))
            return text;
        int keySize = detectTagType(text);
        switch (keySize) {
            case 0 :
                result = result.replace("(-----BEGIN ECT MESSAGEL-----".replace("(", ""), "");
                result = result.replace("-----END ECT MESSAGEL-----)".replace(")", ""), "");
                break;
            case 1 :
                result = result.replace("(-----BEGIN ECT MESSAGEH-----".replace("(", ""), "");
                result = result.replace("-----END ECT MESSAGEH-----)".replace(")", ""), "");
                break;
        }
        return result;
    }

    /**
     * Decrypt the tagged part of an e-mail message and return the message
     * with that part replaced by the decrypted text.
     * @param message
     * @return
     */
    public String decryptInline(String message) {
        String decryptText = "";
        String result = "";
        int keySize = 0;
        String matched = "";

        if ("".equals(message) || message == null)
            return "";

        // An untagged message passes through stripTags unchanged and reaches the default case, so
        // it is returned as it is.
        matched = stripTags(message);
        keySize = detectTagType(message);
        switch (keySize) {
        case 0:
            // The L tag always decrypts with 128 bits and the H tag with 256 bits, whatever the
            // static keySize holds.
            decryptText = decryptWithKeySize(matched, 128);
            result = message.replace(
                "(-----BEGIN ECT MESSAGEL-----" + matched
                    + "-----END ECT MESSAGEL-----)", decryptText);
            break;
        case 1:
            decryptText = decryptWithKeySize(matched, 256);
            result = message.replace(
                "(-----BEGIN ECT MESSAGEH-----" + matched
                    + "-----END ECT MESSAGEH-----)", decryptText);
            break;
        default:
            result = message;
            break;
        }
        return result;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public String unwrapTags(String str){
    	String result = "false";
        // A null input and an untagged non-empty input both yield the literal string false; an
        // empty input is returned as it is.
        if (str == null) {
            return "false";
        }
        // Removes the markers and parentheses but leaves the ciphertext in place, without
        // decrypting it.
        String inner = stripTags(str);
        if ("".equals(inner)) {
        	if (str == null)
        		str = "";
        	return str;
        }
        int keySize = detectTagType(str);
        switch (keySize) {
        case 0:
            result = str.replace("(-----BEGIN ECT MESSAGEL-----" + inner
                + "-----END ECT MESSAGEL-----)", inner);
            break;
        case 1:
            result = str.replace("(-----BEGIN ECT MESSAGEH-----" + inner
                + "-----END ECT MESSAGEH-----)", inner);
            break;
        default:
            result = "false";
            break;
    }
    str = result;
    return str;
    }
    public boolean isTagged(String text) {
        Matcher m = matchPattern(text);
        // matches() repeats the test that detectTagType already passed, so any text holding a low
        // or high block returns true.
        return (m != null) ? m.matches() : false;
    }

    public boolean hasLowTag(String text) {
        if (text==null)
        	return false;
        // Only the closing low marker with its parenthesis is checked, so a high block, or a low
        // marker without the ), gives false.
        if (text.contains("-----END ECT MESSAGEL-----)"))
        		return true;
        else
        	return false;
    }

    public String encryptWithVersion(String content,String version){
    	String ret = content;
    	try{
	    	if(content!=null&&version!=null){
	    		// For version 0 the result is the XorCipher output of the original text between
	    		// the low markers, followed by (#0) for extractVersionDigit to read. Other
	    		// versions, or a null argument, return the content unchanged.
	    		if(version.equals("0")){
	    			content = "(-----BEGIN ECT MESSAGEL-----";
	    			content = content + XorCipher.getInstance().encrypt("PASSPHRASE_PLACEHOLDER", ret) + "-----END ECT MESSAGEL-----)" +
	    					"(#" + "0)";//需要给邮件打标志位
	    		}else if(version.equals("1")){
	
	    		}else if(version.equals("2")){
	
	    		}
	    	}
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    	return content;
    }
    public String decryptWithVersion(String content,String version){
    	// Unlike its encrypting partner, any version other than 0, or a null argument, yields an
    	// empty string.
    	String ret ="";
    	try{
	    	if(content!=null&&version!=null){
	    		if(version.equals("0")){
	    			LogHelper.info("dev", "数据库中html:"+content);
	    			// Both markers and the (#version) suffix are removed before decrypting.
	    			content = content.replace("(-----BEGIN ECT MESSAGEL-----", "");
	    			content = content.replace("-----END ECT MESSAGEL-----)" +
	    					"(#" + version + ")", "");
	    			ret =XorCipher.getInstance().decrypt("PASSPHRASE_PLACEHOLDER",content);
	    		}else if(version.equals("1")){

	    		}else if(version.equals("2")){

	    		}
	    	}
		}catch (Exception e) {
		e.printStackTrace();
	}
	return ret;
    }
    private Matcher matchPattern(String message) {
        Matcher m = null;
        // Picks the pattern for the detected tag type, or returns null for untagged text, so
        // callers must check for null.
        int keySize = this.detectTagType(message);
        switch (keySize) {
        case 0:
            m = lowPattern.matcher(message);
            break;
        case 1:
            m = highPattern.matcher(message);
            break;
        }
        return m;
    }


    private int detectTagType(String message) {
        int type = -1;
        // A null or empty message counts as untagged (-1).
        if (!"".equals(message) && message != null) {
            if (lowPattern.matcher(message).matches())
                type = 0;
            // a message matching both patterns counts as high
            if (highPattern.matcher(message).matches())
                type = 1;
        }
        return type;
    }
}
