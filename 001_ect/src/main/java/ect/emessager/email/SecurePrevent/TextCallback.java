package ect.emessager.email.SecurePrevent;

/**
 * Receives a text result of PhoneSecurityManager (the found position).
 */
public interface TextCallback {
	void onTextReceived(String text);
}
