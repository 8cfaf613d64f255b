package ect.emessager.email.mail.store;

import ect.emessager.email.mail.MessagingException;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The socket factory of the secured mail connections. A verifying factory trusts the system's
 * certificates plus those in TrustedCertStore; a chain it refuses is kept in the thrown
 * UntrustedChainException so the setup screen can offer to accept it.
 */
final class MailSecurity {

	private MailSecurity() {
	}

	static SSLSocketFactory socketFactory(boolean verify) throws MessagingException {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new ChainTrustManager(verify) }, null);
			return context.getSocketFactory();
		} catch (GeneralSecurityException e) {
			throw new MessagingException("No TLS: " + e.getMessage(), e);
		}
	}

	/**
	 * Thrown from the handshake for a chain neither the system nor the user trusts.
	 */
	static final class UntrustedChainException extends CertificateException {
		private static final long serialVersionUID = 1L;
		final X509Certificate[] chain;

		UntrustedChainException(String message, X509Certificate[] chain) {
			super(message);
			this.chain = chain;
		}
	}

	/**
	 * The server chain of an exception caused by an untrusted certificate, or null.
	 */
	static X509Certificate[] findUntrustedChain(Throwable t) {
		for (; t != null; t = t.getCause()) {
			if (t instanceof UntrustedChainException) {
				return ((UntrustedChainException) t).chain;
			}
		}
		return null;
	}

	private static final class ChainTrustManager implements X509TrustManager {
		private final boolean verify;

		ChainTrustManager(boolean verify) {
			this.verify = verify;
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			throw new CertificateException("No client certificates");
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			if (!verify) {
				return;
			}
			try {
				systemTrustManager().checkServerTrusted(chain, authType);
			} catch (CertificateException e) {
				if (chain.length == 0 || !TrustedCertStore.isTrusted(chain[0])) {
					throw new UntrustedChainException(e.getMessage(), chain);
				}
			}
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	private static X509TrustManager systemTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
					.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No system trust manager");
	}
}
