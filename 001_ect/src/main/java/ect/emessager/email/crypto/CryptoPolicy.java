package ect.emessager.email.crypto;

import android.app.Activity;

import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeUtil;

/**
 * Tells whether a message carries the app's encrypted content (TaggedMessageCrypto tags) or an
 * inline signed text, and decrypts it into a PgpData. Signatures are not verified: no key ring
 * is kept, so a signed text is reported as signed by an unknown key.
 */
public class CryptoPolicy {

	private static final String SIGNED_START = "-----BEGIN PGP SIGNED MESSAGE-----";

	private static final String SIGNATURE_START = "-----BEGIN PGP SIGNATURE-----";

	public boolean isEncrypted(Message message) {
		String text = text(message);
		return text != null && TaggedMessageCrypto.getInstance(null).isTagged(text);
	}

	public boolean isSigned(Message message) {
		String text = text(message);
		return text != null && text.contains(SIGNED_START);
	}

	private static String text(Message message) {
		if (message == null) {
			return null;
		}
		MessageBody part = MimeUtil.findBody(message, "text/plain");
		if (part == null) {
			part = MimeUtil.findBody(message, "text/html");
		}
		return part == null ? null : MimeUtil.getTextContent(part);
	}

	/**
	 * Puts the plain text of the data into pgpData: the decrypted content of tagged text, or
	 * the text of an inline signed message (signature unknown).
	 *
	 * @throws MessagingException when the data is neither
	 */
	public void decrypt(Activity activity, String data, PgpData pgpData) throws MessagingException {
		if (data != null && TaggedMessageCrypto.getInstance(activity).isTagged(data)) {
			pgpData.setDecryptedData(TaggedMessageCrypto.getInstance(activity).unwrapAndDecrypt(data));
		} else if (data != null && data.contains(SIGNED_START)) {
			int start = data.indexOf("\n\n", data.indexOf(SIGNED_START));
			int end = data.indexOf(SIGNATURE_START);
			if (start < 0 || end < start) {
				throw new MessagingException("Malformed signed message");
			}
			pgpData.setDecryptedData(data.substring(start + 2, end).replaceAll("(?m)^- ", "").trim());
			pgpData.setSignatureUnknown(true);
		} else {
			throw new MessagingException("Nothing to decrypt");
		}
	}
}
