/*
 * Serializable holder for the values gathered during account setup, including the incoming store
 * URI and the outgoing transport URI.
 */
package ect.emessager.email.activity.setup;

import java.io.Serializable;
import java.net.URI;

class AccountConfig implements Serializable {

	AccountConfig() {
	}

	public String emailAddress;
	public String password;
	public String accountName;
	public String senderName;
	public String serverHost;
	public String note;
	public URI storeUri;
	public URI transportUri;
}
