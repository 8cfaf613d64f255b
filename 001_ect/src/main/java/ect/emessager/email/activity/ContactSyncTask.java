/*
 * Saves the first sender address of each checked list item into the system contacts, on the thread
 * ContactSyncHandler2 starts. It advances the progress dialog once per address and posts to
 * syncDoneHandler at the end.
 */
package ect.emessager.email.activity;

import android.os.Message;

import ect.emessager.email.R;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.store.EmailAddressStore;
import ect.emessager.email.service.SystemContactContentObserver;

import java.util.ArrayList;
import java.util.List;

class ContactSyncTask implements Runnable {

	private final Message message;

	final ContactSyncHandler2 handler;


	ContactSyncTask(ContactSyncHandler2 paramHandler, Message message) {
		handler = paramHandler;
		this.message = message;
	}


	@Override
	public void run() {
		// The observer flag stays raised while contacts are written and is lowered after the last
		// save; with no addresses it is left raised here.
		SystemContactContentObserver.isRegistered = true;

		int the_sync_action = message.arg1;
		List<MailAddress[]> list = new ArrayList<MailAddress[]>();
		List tmp_list = new ArrayList();

		// Start to sync emails in contacts
		for (MessageItem temp : handler.starList.adapter.items) {
			if (temp.checked) {
				if (the_sync_action == R.id.batch_delete_button) {
					tmp_list.add(temp);
				}
				list.add(temp.message.getFrom());
			}
		}
		List<MailAddress[]> newList = new ArrayList<MailAddress[]>();

		ArrayList<String> tmp_addrs = new ArrayList<String>();
		// Repeats are matched by exact address string, so senders a@b, c@d and a@b leave two
		// entries and a progress maximum of 2; empty sender arrays are skipped.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).length != 0
					&& !tmp_addrs.contains((list.get(i)[0].getAddress()))) {
				tmp_addrs.add(list.get(i)[0].getAddress());
				newList.add(list.get(i));
			}
		}
		handler.starList.addDialog.setMax(newList.size());
		for (int i = 0; i < newList.size(); i++) {
			handler.starList.addDialog.setProgress(i + 1);
			String name = newList.get(i)[0].getPersonal();
			String email = newList.get(i)[0].getAddress();

			// A missing name becomes the text before '@' (a@b gives a); an address without '@' is
			// used whole, and an empty address leaves the name as it was.
			if ("".equals(name) || name == null) {
				if ("".equals(email)) {
				} else {
					if (email.indexOf("@") > -1) {
						name = email.split("@")[0];
					} else {
						name = email;
					}
				}
			}

			EmailAddressStore.getInstance(handler.starList)
					.saveEmailToSystem(email, name, true);
			if (i == newList.size() - 1) {
				SystemContactContentObserver.isRegistered = false;
			}
		}

		Message msg = handler.starList.syncDoneHandler.obtainMessage();
		handler.starList.syncDoneHandler.sendMessage(msg);
	}
}
