package ect.emessager.email;

import java.io.Serializable;

/**
 * One sender identity of an account: name, address, signature and reply-to. Identity 0 is the
 * account's own.
 */
public class Identity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mDescription;
	private String mName;
	private String mEmail;
	private String mSignature;
	private boolean mSignatureUse;
	private String mReplyTo;

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getSignature() {
		return mSignature;
	}

	public void setSignature(String signature) {
		mSignature = signature;
	}

	public boolean getSignatureUse() {
		return mSignatureUse;
	}

	public void setSignatureUse(boolean signatureUse) {
		mSignatureUse = signatureUse;
	}

	/** null = replies go to the e-mail address. */
	public String getReplyTo() {
		return mReplyTo;
	}

	public void setReplyTo(String replyTo) {
		mReplyTo = replyTo;
	}

	@Override
	public String toString() {
		return "Identity(" + mDescription + ", " + mName + ", " + mEmail + ")";
	}
}
