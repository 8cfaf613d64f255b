package ect.emessager.email.mail.store;

import ect.emessager.email.mail.MessagingException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Properties;

/**
 * A store or transport URI as the setup screens write it: scheme imap, pop3 or smtp, optionally
 * followed by +ssl (SSL from the start) or +tls (STARTTLS); a trailing '+' means the connection must
 * be secured and the server certificate must be trusted (system store or TrustedCertStore), without
 * it any certificate is accepted and STARTTLS is used only when the server offers it. User info is
 * user:password (incoming) or user:password:AUTH (outgoing), each part URL-encoded with UTF-8.
 */
final class ServerSettings {

	final String protocol;
	final boolean ssl;
	final boolean tls;
	final boolean verify;
	final String host;
	final int port;
	final String user;
	final String password;
	final String authType;

	private ServerSettings(String protocol, boolean ssl, boolean tls, boolean verify, String host,
			int port, String user, String password, String authType) {
		this.protocol = protocol;
		this.ssl = ssl;
		this.tls = tls;
		this.verify = verify;
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.authType = authType;
	}

	static ServerSettings parse(String uriString) throws MessagingException {
		if (uriString == null) {
			throw new MessagingException("No server settings");
		}
		URI uri;
		try {
			uri = new URI(uriString);
		} catch (URISyntaxException e) {
			throw new MessagingException("Invalid server URI: " + e.getMessage(), e);
		}
		String scheme = uri.getScheme() == null ? "" : uri.getScheme();
		if (scheme.startsWith("webdav")) {
			throw new MessagingException("WebDAV (Exchange) accounts are not supported");
		}
		boolean verify = scheme.endsWith("+");
		String[] parts = (verify ? scheme.substring(0, scheme.length() - 1) : scheme).split("\\+");
		String protocol = parts[0];
		String security = parts.length > 1 ? parts[1] : "";
		if (!"imap".equals(protocol) && !"pop3".equals(protocol) && !"smtp".equals(protocol)
				|| parts.length > 2 || !"".equals(security) && !"ssl".equals(security)
				&& !"tls".equals(security)) {
			throw new MessagingException("Unsupported server type: " + scheme);
		}
		boolean ssl = "ssl".equals(security);
		boolean tls = "tls".equals(security);
		if (uri.getHost() == null) {
			throw new MessagingException("No server host in " + scheme + " settings");
		}
		String user = null;
		String password = null;
		String authType = null;
		if (uri.getUserInfo() != null) {
			String[] info = uri.getUserInfo().split(":");
			try {
				user = URLDecoder.decode(info[0], "UTF-8");
				if (info.length > 1) {
					password = URLDecoder.decode(info[1], "UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				throw new MessagingException("UTF-8 missing", e);
			}
			if (info.length > 2) {
				authType = info[2];
			}
		}
		int port = uri.getPort() != -1 ? uri.getPort() : defaultPort(protocol, ssl);
		return new ServerSettings(protocol, ssl, tls, verify, uri.getHost(), port, user, password,
				authType);
	}

	private static int defaultPort(String protocol, boolean ssl) {
		if ("imap".equals(protocol)) {
			return ssl ? 993 : 143;
		}
		if ("pop3".equals(protocol)) {
			return ssl ? 995 : 110;
		}
		return ssl ? 465 : 25;
	}

	/**
	 * Session properties for this server; certificates go through the factory of MailSecurity.
	 */
	Properties toProperties() throws MessagingException {
		String p = "mail." + protocol + ".";
		Properties props = new Properties();
		props.setProperty(p + "host", host);
		props.setProperty(p + "port", Integer.toString(port));
		props.setProperty(p + "connectiontimeout", "30000");
		props.setProperty(p + "timeout", "60000");
		if (ssl || tls) {
			props.put(p + "ssl.socketFactory", MailSecurity.socketFactory(verify));
			props.setProperty(p + "ssl.checkserveridentity", Boolean.toString(verify));
		}
		if (ssl) {
			props.setProperty(p + "ssl.enable", "true");
		}
		if (tls) {
			props.setProperty(p + "starttls.enable", "true");
			props.setProperty(p + "starttls.required", Boolean.toString(verify));
		}
		if ("imap".equals(protocol)) {
			// fetching a body must not mark the message read on the server
			props.setProperty(p + "peek", "true");
		}
		if ("smtp".equals(protocol)) {
			props.setProperty(p + "auth", Boolean.toString(user != null));
			if ("LOGIN".equals(authType) || "PLAIN".equals(authType)) {
				props.setProperty(p + "auth.mechanisms", authType);
			} else if ("CRAM_MD5".equals(authType)) {
				// CRAM-MD5 is only offered through SASL, which Android lacks; there it fails
				// with the SASL error.
				props.setProperty(p + "sasl.enable", "true");
				props.setProperty(p + "sasl.mechanisms", "CRAM-MD5");
			}
		}
		return props;
	}
}
