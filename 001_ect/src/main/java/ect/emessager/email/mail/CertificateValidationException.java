package ect.emessager.email.mail;

import java.security.cert.X509Certificate;

/**
 * The server's certificate chain is not trusted; it is carried so the user can accept it.
 */
public class CertificateValidationException extends MessagingException {

	private static final long serialVersionUID = 1L;

	private X509Certificate[] certChain;

	public CertificateValidationException(String message) {
		super(message);
	}

	public CertificateValidationException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public CertificateValidationException(String message, Throwable throwable, X509Certificate[] chain) {
		super(message, throwable);
		certChain = chain;
	}

	public X509Certificate[] getCertChain() {
		return certChain;
	}
}
