package ect.emessager.email.helper;

import android.content.Context;

import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.store.EmailAddressStore;

/**
 * The phone's contacts as the mail screens use them; addresses are written through
 * EmailAddressStore.
 */
public class Contacts {

	private static Contacts instance;

	private final Context mContext;

	public static synchronized Contacts getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.mContext != app) {
			instance = new Contacts(app);
		}
		return instance;
	}

	private Contacts(Context context) {
		mContext = context;
	}

	/**
	 * Records that mail went to these addresses: each one not yet among the contacts is saved to
	 * them when the user turned on saving addresses (auto_save_email_address). Null is ignored.
	 */
	public void markAsContacted(MailAddress[] addresses) {
		if (addresses == null) {
			return;
		}
		EmailAddressStore store = EmailAddressStore.getInstance(mContext);
		for (MailAddress address : addresses) {
			String name = address.getPersonal();
			if (name == null) {
				name = address.getAddress().split("@")[0];
			}
			store.saveEmailToSystem(address.getAddress(), name, false);
		}
	}
}
