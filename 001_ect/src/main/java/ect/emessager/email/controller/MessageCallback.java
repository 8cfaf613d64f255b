package ect.emessager.email.controller;

import ect.emessager.email.Account;
import ect.emessager.email.AccountStats;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks of MessagingController; each does nothing here and listeners override the ones
 * they need. The controller calls the first spelling of a pair (synchronizeStarted,
 * listLocalStarted, ...), which hands on to the second (onSyncStarted, onListLocalStarted, ...),
 * so a listener may override either.
 */
public class MessageCallback {

	// folder lists

	public void foldersUpdated(Account account, ArrayList<String> folders) {
		onFoldersUpdated(account, folders);
	}

	public void onFoldersUpdated(Account account, ArrayList<String> folders) {
	}

	// local lists

	public void listLocalStarted(Account account, String folder) {
		onListLocalStarted(account, folder);
	}

	public void onListLocalStarted(Account account, String folder) {
	}

	public void localMessagesAdded(Account account, String folder, List<Message> messages) {
		onLocalMessagesAdded(account, folder, messages);
	}

	public void onLocalMessagesAdded(Account account, String folder, List<Message> messages) {
	}

	public void listLocalUpdateMessage(Account account, String folder, Message message) {
		onLocalMessageUpdated(account, folder, message);
	}

	public void onLocalMessageUpdated(Account account, String folder, Message message) {
	}

	public void listLocalRemoveMessage(Account account, String folder, Message message) {
		onLocalMessageRemoved(account, folder, message);
	}

	public void onLocalMessageRemoved(Account account, String folder, Message message) {
	}

	public void listLocalFinished(Account account, String folder, String emptyText) {
		onListLocalFinished(account, folder);
	}

	public void onListLocalFinished(Account account, String folder) {
	}

	public void listLocalFailed(Account account, String folder) {
		onListLocalFailed(account, folder, null);
	}

	public void onListLocalFailed(Account account, String folder, String message) {
	}

	// synchronization with the server

	public void synchronizeStarted(Account account, String folder) {
		onSyncStarted(account, folder);
	}

	public void onSyncStarted(Account account, String folder) {
	}

	public void synchronizeNewMessage(Account account, String folder, Message message) {
		onMessageSynchronized(account, folder, message);
	}

	public void onMessageSynchronized(Account account, String folder, Message message) {
	}

	public void synchronizeRemovedMessage(Account account, String folder, Message message) {
		onMessageRemoved(account, folder, message);
	}

	public void onMessageRemoved(Account account, String folder, Message message) {
	}

	public void synchronizeFinished(Account account, String folder, int completed, int total) {
		onSyncFinished(account, folder, completed, total);
	}

	public void onSyncFinished(Account account, String folder, int completed, int total) {
	}

	public void synchronizeFailed(Account account, String folder, String message) {
		onSyncFailed(account, folder, message);
	}

	public void onSyncFailed(Account account, String folder, String message) {
	}

	public void messageUidChanged(Account account, String folder, String oldUid, String newUid) {
		onMessageUidChanged(account, folder, oldUid, newUid);
	}

	public void onMessageUidChanged(Account account, String folder, String oldUid, String newUid) {
	}

	public void folderUnreadCountChanged(Account account, String folder, int unreadMessageCount) {
		onFolderStatusChanged(account, folder, unreadMessageCount);
	}

	public void onFolderStatusChanged(Account account, String folder, int unreadMessageCount) {
	}

	public void accountStatsChanged(AccountStats stats) {
		onStatsChanged(stats);
	}

	public void onStatsChanged(AccountStats stats) {
	}

	public void onSearchStats(AccountStats stats) {
	}

	public void onNewMessage(Account account, Message message) {
	}

	// progress of folders, sending and processing

	public void onFolderStarted(Account account, String folder) {
	}

	public void onFolderProgress(Account account, String folder, int completed, int total) {
	}

	public void onFolderStopped(Account account, String folder, int completed, int total) {
	}

	public void onFolderFailed(Account account, String folder, String message) {
	}

	public void onSyncFolderStarted(Account account, String folder) {
	}

	public void onSyncFolderProgress(Account account, String folder, int completed, int total) {
	}

	public void onSyncFolderStopped(Account account, String folder, int completed, int total) {
	}

	public void onSendingStarted(Account account) {
	}

	public void onSendingStopped(Account account) {
	}

	public void onSendingFailed(Account account) {
	}

	public void onMessageSent(Account account, String folder, Message message) {
	}

	public void onPendingChanged(Account account, String folder, int count) {
	}

	public void onProcessingStarted(Account account) {
	}

	public void onProcessingStopped(Account account) {
	}

	public void onProcessingSuffixChanged(Account account, String suffix) {
	}

	public void onProcessingSuffixCleared(Account account, String suffix) {
	}

	public void onRefresh() {
	}

	// one message (viewer, composer)

	public void onLoadingStarted(Account account, String folder, String uid) {
	}

	public void onMessageLoaded(Account account, String folder, String uid, Message message) {
	}

	public void onMessageSynced(Account account, String folder, String uid, Message message) {
	}

	public void onMessageAvailable(Account account, String folder, String uid, Message message) {
	}

	public void onMessageReceived(Account account, String folder, String uid, Message message) {
	}

	public void onMessageUpdated(Account account, String folder, String uid, Message message) {
	}

	public void onMessageRemoved(Account account, String folder, String uid) {
	}

	public void onMessageError(Account account, String folder, String uid, Throwable t) {
	}

	public void onMessageFinished(Account account, Message message) {
	}

	public void onAttachmentProgress(Account account, Message message, MessageBody part,
			Object tag, boolean requiresDownload) {
	}

	public void onAttachmentLoaded(Account account, Message message, MessageBody part, Object tag) {
	}

	public void onAttachmentFailed(Account account, Message message, MessageBody part, Object tag,
			String reason) {
	}
}
