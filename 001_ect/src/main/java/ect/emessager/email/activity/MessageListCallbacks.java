/*
 * Receives the results of the search that MessageListAdapter2.processMessages starts for held-back
 * messages. It passes them back with notify false, so they are added directly instead of being
 * searched again.
 */
package ect.emessager.email.activity;

import ect.emessager.email.Account;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.mail.Message;

import java.util.List;

class MessageListCallbacks extends MessageCallback {
	final MessageListAdapter2 adapter;

	MessageListCallbacks(MessageListAdapter2 listener) {
		adapter = listener;
	}

	@Override
	public void localMessagesAdded(Account account, String folder, List<Message> messages) {
		adapter.processMessages(account, folder, messages, false);
	}

}
