package ect.emessager.email.mail.store;

import ect.emessager.email.mail.MessagingException;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * The socket factory of the secured mail connections. A verifying factory trusts the system's
 * certificates plus those in TrustedCertStore; a chain it refuses is kept for the error, so the
 * setup screen can offer to accept it.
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
	 * The chain the last handshake of this thread refused, taken once; the handshake runs on the
	 * thread that connects.
	 */
	private static final ThreadLocal<X509Certificate[]> refusedChain = new ThreadLocal<X509Certificate[]>();

	static X509Certificate[] takeRefusedChain() {
		X509Certificate[] chain = refusedChain.get();
		refusedChain.remove();
		return chain;
	}

	/**
	 * Extended, so that the system check it calls also does the host name check the connection
	 * asks for; a certificate the user accepted passes both.
	 */
	private static final class ChainTrustManager extends X509ExtendedTrustManager {
		private final boolean verify;

		ChainTrustManager(boolean verify) {
			this.verify = verify;
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			throw new CertificateException("No client certificates");
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket)
				throws CertificateException {
			checkClientTrusted(chain, authType);
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
				throws CertificateException {
			checkClientTrusted(chain, authType);
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			checkServerTrusted(chain, authType, (Socket) null);
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
				throws CertificateException {
			checkServerTrusted(chain, authType, (Socket) null);
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket)
				throws CertificateException {
			if (!verify) {
				return;
			}
			try {
				systemTrustManager().checkServerTrusted(chain, authType, socket);
			} catch (CertificateException e) {
				if (chain.length == 0 || !TrustedCertStore.isTrusted(chain[0])) {
					refusedChain.set(chain);
					throw e;
				}
			}
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	private static X509ExtendedTrustManager systemTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
					.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509ExtendedTrustManager) {
					return (X509ExtendedTrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No system trust manager");
	}
}
