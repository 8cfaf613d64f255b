/*
 * Receives the results of the search started in MessageListAdapter.processMessages and feeds each
 * batch found back into processMessages with fromSearch false, so the matches become list rows.
 */
package ect.emessager.email.activity;

import ect.emessager.email.Account;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.mail.Message;

import java.util.List;

class MessageListCallback extends MessageCallback {

    final MessageListAdapter adapter;

    MessageListCallback(MessageListAdapter messageListAdapter) {
        adapter = messageListAdapter;
    }

    @Override
    public void onLocalMessagesAdded(Account account, String folder, List<Message> messages) {
        adapter.processMessages(account, folder, messages, false);
    }
}
