package ect.emessager.email.mail.store;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Server certificates the user accepted during account setup, kept in a key store file in the
 * app's files folder (in memory until init names the folder). The mail connections that verify
 * certificates trust these besides the system's.
 */
public final class TrustedCertStore {

	private static final char[] PASSWORD = new char[0];

	private static File file;

	private static KeyStore keyStore;

	private TrustedCertStore() {
	}

	public static synchronized void init(Context context) {
		File f = new File(context.getFilesDir(), "trusted_certs.keystore");
		if (!f.equals(file)) {
			file = f;
			keyStore = null;
		}
	}

	/**
	 * Keeps the server's certificate (the first of the chain) under the alias, e.g.
	 * "<account uuid>.incoming".
	 */
	public static synchronized void addCertificates(String alias, X509Certificate[] chain)
			throws CertificateException {
		if (chain == null || chain.length == 0) {
			throw new CertificateException("No certificate to accept");
		}
		KeyStore store = load();
		try {
			store.setCertificateEntry(alias, chain[0]);
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		if (file != null) {
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					store.store(out, PASSWORD);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				throw new CertificateException("Cannot save " + file, e);
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
		}
	}

	static synchronized boolean isTrusted(X509Certificate certificate) throws CertificateException {
		try {
			return load().getCertificateAlias(certificate) != null;
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
	}

	private static KeyStore load() throws CertificateException {
		if (keyStore != null) {
			return keyStore;
		}
		try {
			KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
			if (file != null && file.exists()) {
				InputStream in = new FileInputStream(file);
				try {
					store.load(in, PASSWORD);
				} finally {
					in.close();
				}
			} else {
				store.load(null, PASSWORD);
			}
			keyStore = store;
			return store;
		} catch (IOException e) {
			throw new CertificateException("Cannot read " + file, e);
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
	}
}
