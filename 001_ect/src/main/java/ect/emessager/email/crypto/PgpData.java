package ect.emessager.email.crypto;

/**
 * The result of decrypting or verifying a message: the plain text and the signature found.
 */
public class PgpData {

	private String mDecryptedData;
	private long mSignatureKeyId;
	private String mSignatureUserId;
	private boolean mSignatureSuccess;
	private boolean mSignatureUnknown;

	/** null = not decrypted yet */
	public String getDecryptedData() {
		return mDecryptedData;
	}

	public void setDecryptedData(String data) {
		mDecryptedData = data;
	}

	/** 0 = no signature */
	public long getSignatureKeyId() {
		return mSignatureKeyId;
	}

	public void setSignatureKeyId(long keyId) {
		mSignatureKeyId = keyId;
	}

	public String getSignatureUserId() {
		return mSignatureUserId;
	}

	public void setSignatureUserId(String userId) {
		mSignatureUserId = userId;
	}

	public boolean getSignatureSuccess() {
		return mSignatureSuccess;
	}

	public void setSignatureSuccess(boolean success) {
		mSignatureSuccess = success;
	}

	/** The message is signed by a key that is not known. */
	public boolean getSignatureUnknown() {
		return mSignatureUnknown;
	}

	public void setSignatureUnknown(boolean unknown) {
		mSignatureUnknown = unknown;
	}
}
