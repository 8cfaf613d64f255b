/*
 * Turns controller status callbacks into updates for the message list behind MessageListAdapter2.
 * Sync and local-listing events switch the progress indicators on the list's messageListHandler
 * and refresh it. Added, updated, removed and renamed messages go through the adapter's
 * processMessages, updateItems and find methods. Unread counts are written straight into the
 * list's unreadCount field. The shared state is the adapter's MessageStarList and the static
 * MessageStarList.refreshing flag.
 */
package ect.emessager.email.activity;

import android.util.Log;

import ect.emessager.email.Account;
import ect.emessager.email.AccountStats;
import ect.emessager.email.R;
import ect.emessager.email.mail.Message;

import java.util.Collections;
import java.util.List;

class AdapterCallbacks extends ActivityStatusListener {
	/**
	 * Gives access to both the item list and, through messageList, the activity's handler, title
	 * box and search fields.
	 */
	final MessageListAdapter2 adapter;

	AdapterCallbacks(MessageListAdapter2 listener) {
		adapter = listener;
	}

	@Override
	public void notifyStatusChanged() {
		// nothing to do
	}

	@Override
	public void synchronizeStarted(Account account, String folder) {
		// shouldDisplay limits progress changes to syncs of this list's account and of a folder it
		// shows, so syncs of other accounts leave the indicator alone.
		if (adapter.shouldDisplay(account, folder)) {
			 adapter.messageList.messageListHandler.setProgress(true);
			 adapter.messageList.messageListHandler.setFolderProgress(folder, true);
		}
		super.synchronizeStarted(account, folder);
	}

	@Override
	public void synchronizeFinished(Account account, String folder, int completed, int total) {
		if (adapter.shouldDisplay(account, folder)) {
			 adapter.messageList.messageListHandler.setProgress(false);
			 adapter.messageList.messageListHandler.setFolderProgress(folder, false);
			 adapter.messageList.messageListHandler.refreshList();
		}
		// Cleared for every finished sync, including those filtered out above. A failed sync does
		// not clear it.
		MessageStarList.refreshing = false;
		super.synchronizeFinished(account, folder, completed, total);
	}

	@Override
	public void synchronizeFailed(Account account, String folder, String message) {
		if (adapter.shouldDisplay(account, folder)){
			 adapter.messageList.messageListHandler.setProgress(false);
			 adapter.messageList.messageListHandler.setFolderProgress(folder, false);
			 adapter.messageList.messageListHandler.refreshList();
		}
		super.synchronizeFailed(account, folder, message);
	}

	@Override
	public void synchronizeNewMessage(Account account, String folder, Message message) {
		// New mail is only inserted while the title box shows the all-messages title or the inbox
		// title. In any other view, messages from a sync are dropped here.
		if((adapter.messageList.titleBox.getText().toString().equals(adapter.messageList.getString(R.string.search_all_messages_title_1)))||((adapter.messageList.titleBox.getText().toString().equals(adapter.messageList.getString(R.string.special_mailbox_name_inbox_1)))))
			adapter.processMessage(account, folder, message, true);
	}

	@Override
	public void synchronizeRemovedMessage(Account account, String folder, Message message) {
		// findItemForMessage scans the items linearly and returns null when this list never showed
		// the message.
		MessageItem item = adapter.findItemForMessage(message);
		if (item == null) {
			Log.w("ECT_EMAIL",
					"Got callback to remove non-existent message with UID "
							+ message.getUid());
		} else {
			// updateItems hands the item to the handler's removeMessages, so this removes the row.
			adapter.updateItems(Collections
					.singletonList(item));
		}
	}

	@Override
	public void listLocalStarted(Account account, String folder) {
		// && binds tighter than ||, so this reads as (a search is active and no folder is given)
		// or (the event is for this list's account), whatever the folder is.
		if (adapter.messageList.queryString != null && folder == null
				|| account != null && account.equals(adapter.messageList.account)) {
			adapter.messageList.messageListHandler.setProgress(true);
			if (folder != null) {
				adapter.messageList.messageListHandler.setFolderProgress(folder, true);
			}
		}
	}

	@Override
	public void listLocalFinished(Account account, String folder, String emptyText) {
		if (adapter.messageList.queryString != null && folder == null
				|| account != null && account.equals(adapter.messageList.account)) {
			adapter.messageList.messageListHandler.refreshList();
			adapter.messageList.messageListHandler.setProgress(false);
			if (folder != null) {
				adapter.messageList.messageListHandler.setFolderProgress(folder, false);
			}
		}
	}

	@Override
	public void listLocalFailed(Account account, String folder) {
		if (adapter.messageList.queryString != null && folder == null
				|| account != null && account.equals(adapter.messageList.account)) {
			adapter.messageList.messageListHandler.refreshList();
			adapter.messageList.messageListHandler.setProgress(false);
			if (folder != null) {
				adapter.messageList.messageListHandler.setFolderProgress(folder, false);
			}
			// Runs only after the progress has been reset, so the list reacts to the folder change
			// with its indicators already off.
			adapter.messageList.postFolderChange(folder);
		}
	}

	@Override
	public void listLocalRemoveMessage(Account account, String folder, Message message) {
		MessageItem messageItem = adapter.findItemForMessage(message);
		if (messageItem != null) {
			adapter.updateItems(Collections
					.singletonList(messageItem));
		}
	}

	@Override
	public void localMessagesAdded(Account account, String folder, List<Message> messages) {
		// notify is false, so during a search these messages are added directly instead of being
		// checked against the query again.
		adapter.processMessages(account, folder, messages, false);
	}

	@Override
	public void listLocalUpdateMessage(Account account, String folder, Message message) {
		adapter.processMessage(account, folder, message, false);
	}

	@Override
	public void accountStatsChanged(AccountStats stats) {
		// Unlike the folder callback below, this overwrites the count with the account total for
		// any stats event.
		adapter.messageList.unreadCount = stats.unreadMessageCount;
		super.accountStatsChanged(stats);
	}

	@Override
	public void folderUnreadCountChanged(Account account, String folder, int unreadMessageCount) {
		if (adapter.shouldDisplay(account, folder)) {
			adapter.messageList.unreadCount = unreadMessageCount;
		}
		super.folderUnreadCountChanged(account, folder, unreadMessageCount);
	}

	@Override
	public void messageUidChanged(Account account, String folder, String oldUid,
			String newUid) {
		// The reference is built with the old UID because the stored item's message still carries
		// it.
		MessageReference ref = new MessageReference();
		ref.accountUuid = account.getUuid();
		ref.folderName = folder;
		ref.uid = oldUid;
		MessageItem item = adapter.findItemForReference(ref);
		if (item != null) {
			// Both the item and its message take the new UID, so later lookups by message
			// reference match the new value.
			item.messageId = newUid;
			item.message.setUid(newUid);
		}

	}
}
