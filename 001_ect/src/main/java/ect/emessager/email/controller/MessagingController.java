package ect.emessager.email.controller;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.Emun.SendMode;
import ect.emessager.email.R;
import ect.emessager.email.crypto.CryptoPolicy;
import ect.emessager.email.mail.FetchProfile;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Folder.OpenMode;
import ect.emessager.email.mail.MailTransport;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.RemoteStore;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.store.LocalMessage;
import ect.emessager.email.mail.store.LocalStore;
import ect.emessager.email.mail.store.LocalStore.LocalFolder;
import ect.emessager.email.mail.store.PendingCommand;
import ect.emessager.email.mail.store.RemoteFolder;
import ect.emessager.main.paging.SyncState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the mail work of the app on one background thread and tells the listeners
 * (MessageCallback) how it goes: folder lists, local message lists and pages, checking mail
 * (new mail into the local store, remote deletions and flags back), sending the outbox, drafts,
 * and flags, moves, copies and deletes. A change is made in the local store at once and queued
 * as a pending command for the server; the queue runs when the server is reachable and keeps
 * what failed for the next try.
 */
public class MessagingController implements MessageProgressListener {

	private static final String TAG = "ECT_EMAIL";

	/** Pending commands; arguments: folder, flag name, "true"/"false", uids... */
	static final String PENDING_SET_FLAG = "setflag";

	/** Arguments: source folder, destination folder, "move"/"copy", uids... */
	static final String PENDING_MOVE_OR_COPY = "moveorcopy";

	/** Arguments: folder. */
	static final String PENDING_EXPUNGE = "expunge";

	/** Arguments: folder, Message-ID of the local message to store there on the server. */
	static final String PENDING_APPEND = "append";

	static final String LOCAL_UID_PREFIX = "ECTLOCAL";

	/**
	 * The sort orders of the message lists, in the order of the sort menu. The lists reverse the
	 * comparator when the ascending flag is set, so the defaults start at newest first, A to Z,
	 * unread first and attached first, the directions the lists pin date, unread and attachment to.
	 */
	public enum SORT_TYPE {
		SORT_DATE(R.string.sort_earliest_first, R.string.sort_latest_first, true),
		SORT_SUBJECT(R.string.sort_subject_alpha, R.string.sort_subject_re_alpha, false),
		SORT_SENDER(R.string.sort_sender_alpha, R.string.sort_sender_re_alpha, false),
		SORT_UNREAD(R.string.sort_unread_first, R.string.sort_unread_last, false),
		SORT_ATTACHMENT(R.string.sort_attach_first, R.string.sort_unattached_first, false);

		private final int ascendingToast;

		private final int descendingToast;

		private final boolean defaultAscending;

		SORT_TYPE(int ascending, int descending, boolean defaultAscending) {
			ascendingToast = ascending;
			descendingToast = descending;
			this.defaultAscending = defaultAscending;
		}

		/** The string resource that names this order in that direction. */
		public int getToast(boolean ascending) {
			return ascending ? ascendingToast : descendingToast;
		}

		public boolean isDefaultAscending() {
			return defaultAscending;
		}
	}

	private static MessagingController instance;

	private final Application application;

	private final Set<MessageCallback> listeners = new CopyOnWriteArraySet<MessageCallback>();

	private final ExecutorService worker;

	private final Map<SORT_TYPE, Boolean> sortAscending = new EnumMap<SORT_TYPE, Boolean>(SORT_TYPE.class);

	private SORT_TYPE sortType = SORT_TYPE.SORT_DATE;

	private volatile boolean stopped;

	private Future<?> pendingLoad;

	private MessagingController(Application application) {
		this.application = application;
		worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "MessagingController");
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	public static synchronized MessagingController getInstance(Context context) {
		if (instance == null) {
			instance = new MessagingController((Application) context.getApplicationContext());
		}
		return instance;
	}

	public void addListener(MessageCallback listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeListener(MessageCallback listener) {
		listeners.remove(listener);
	}

	/** The registered listeners and the one given to a call (when not registered). */
	private Set<MessageCallback> listeners(MessageCallback listener) {
		if (listener == null || listeners.contains(listener)) {
			return listeners;
		}
		Set<MessageCallback> all = new HashSet<MessageCallback>(listeners);
		all.add(listener);
		return all;
	}

	private Future<?> put(final String description, final Runnable runnable) {
		stopped = false;
		return worker.submit(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (RuntimeException e) {
					Log.e(TAG, "Error in " + description, e);
				}
			}
		});
	}

	/** Each message the local queries load; the lists get theirs in one call instead. */
	@Override
	public void messageLoaded(Message message, int index, int total) {
	}

	// accounts

	/** Readies the account's local store (opened and upgraded when first used). */
	public void prepareAccount(Context context, Account account) {
		try {
			account.getLocalStore();
		} catch (MessagingException e) {
			Log.e(TAG, "Unable to open the local store of " + account.getDescription(), e);
		}
	}

	public void bindAccount(Context context, Account account) {
		prepareAccount(context, account);
	}

	/** Drops the account's queued work. */
	public void deleteAccount(Context context, Account account) {
		try {
			account.getLocalStore().removePendingCommands();
		} catch (MessagingException e) {
			Log.w(TAG, "Unable to clear the pending commands of " + account.getDescription(), e);
		}
	}

	// folders

	/**
	 * Lists the account's folders; with refreshRemote the server's folders are stored locally
	 * first. The mode string only names the caller.
	 */
	public void listFolders(final Account account, final boolean refreshRemote,
			final MessageCallback listener, final String mode) {
		put("listFolders " + mode, new Runnable() {
			@Override
			public void run() {
				ArrayList<String> names = new ArrayList<String>();
				try {
					LocalStore localStore = account.getLocalStore();
					if (refreshRemote) {
						refreshRemoteFolders(account, localStore);
					}
					for (Folder folder : localStore.getPersonalNamespaces(false)) {
						names.add(folder.getName());
					}
				} catch (MessagingException e) {
					Log.e(TAG, "Unable to list the folders of " + account.getDescription(), e);
				}
				for (MessageCallback l : listeners(listener)) {
					l.foldersUpdated(account, names);
				}
			}
		});
	}

	private void refreshRemoteFolders(Account account, LocalStore localStore) throws MessagingException {
		Set<String> local = new HashSet<String>();
		for (Folder folder : localStore.getPersonalNamespaces(false)) {
			local.add(folder.getName());
		}
		for (Folder folder : account.getRemoteStore().getPersonalNamespaces(true)) {
			if (!local.contains(folder.getName())) {
				localStore.getFolder(folder.getName()).create(Folder.FolderType.HOLDS_MESSAGES);
			}
		}
	}

	// local lists

	public void listLocalMessages(final Account account, final String folder,
			final MessageCallback listener) {
		put("listLocalMessages", new Runnable() {
			@Override
			public void run() {
				for (MessageCallback l : listeners(listener)) {
					l.listLocalStarted(account, folder);
				}
				try {
					LocalFolder localFolder = account.getLocalStore().getFolder(folder);
					List<Message> messages = Arrays.asList(localFolder.getMessages(null, false,
							(MessageProgressListener) MessagingController.this));
					reportLocalMessages(account, folder, messages, listener);
				} catch (MessagingException e) {
					listLocalFailed(account, folder, listener, e);
				}
			}
		});
	}

	public void listMessages(Account account, String folder, MessageCallback listener) {
		listLocalMessages(account, folder, listener);
	}

	public void listFolderMessages(Account account, String folder, MessageCallback listener) {
		listLocalMessages(account, folder, listener);
	}

	public void loadMessages(Account account, String folder, MessageCallback listener) {
		listLocalMessages(account, folder, listener);
	}

	/** A page of the folder's messages (SyncState.MAX_ITEMS), older than the state's last page. */
	public void listLocalMessages(Account account, String folder, MessageCallback listener,
			SyncState state) {
		loadMessagesPage(account, folder, listener, state, null);
	}

	public void openFolder(Account account, String folder, MessageCallback listener, SyncState state) {
		loadMessagesPage(account, folder, listener, state, null);
	}

	public void openFolder(Account account, String folder, MessageCallback listener) {
		listLocalMessages(account, folder, listener);
	}

	/**
	 * Lists a page of local messages and posts 0 to the handler when done.
	 */
	public void loadMessagesPage(final Account account, final String folder,
			final MessageCallback listener, final SyncState state, final Handler handler) {
		Future<?> load = put("loadMessagesPage", new Runnable() {
			@Override
			public void run() {
				for (MessageCallback l : listeners(listener)) {
					l.listLocalStarted(account, folder);
				}
				try {
					LocalFolder localFolder = account.getLocalStore().getFolder(folder);
					List<Message> messages = Arrays.asList(localFolder.getMessages(null, false, state,
							MessagingController.this));
					reportLocalMessages(account, folder, messages, listener);
				} catch (MessagingException e) {
					listLocalFailed(account, folder, listener, e);
				}
				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}
		});
		synchronized (this) {
			pendingLoad = load;
		}
	}

	public void loadPage(Account account, String folder, MessageCallback listener, SyncState state,
			Handler handler) {
		loadMessagesPage(account, folder, listener, state, handler);
	}

	public void loadEarlierMessagesPage(Account account, String folder, MessageCallback listener,
			SyncState state, Handler handler) {
		loadMessagesPage(account, folder, listener, state, handler);
	}

	/** Drops a page load that has not started yet. */
	public synchronized void cancelPendingLoad() {
		if (pendingLoad != null) {
			pendingLoad.cancel(false);
			pendingLoad = null;
		}
	}

	private void reportLocalMessages(Account account, String folder, List<Message> messages,
			MessageCallback listener) {
		for (MessageCallback l : listeners(listener)) {
			l.localMessagesAdded(account, folder, messages);
			l.listLocalFinished(account, folder, null);
		}
	}

	private void listLocalFailed(Account account, String folder, MessageCallback listener,
			MessagingException e) {
		Log.e(TAG, "Unable to list " + folder, e);
		for (MessageCallback l : listeners(listener)) {
			l.listLocalFailed(account, folder);
		}
	}

	/** Tells the listeners the folder's unread count. */
	public void refreshFolderStatus(final Account account, final String folder,
			final MessageCallback listener) {
		put("refreshFolderStatus", new Runnable() {
			@Override
			public void run() {
				try {
					LocalFolder localFolder = account.getLocalStore().getFolder(folder);
					int unread = localFolder.getUnreadMessageCount();
					for (MessageCallback l : listeners(listener)) {
						l.folderUnreadCountChanged(account, folder, unread);
					}
				} catch (MessagingException e) {
					Log.e(TAG, "Unable to count " + folder, e);
				}
			}
		});
	}

	/** Lists the folder's local messages, then checks the server for it. */
	public void reloadFolder(Account account, String folder, MessageCallback listener) {
		listLocalMessages(account, folder, listener);
		syncMessages(account, folder, listener);
	}

	public void refreshFolder(Account account, String folder, MessageCallback listener) {
		refreshFolderStatus(account, folder, listener);
	}

	/**
	 * Searches the local messages of the accounts (all when null) and folders (all when null)
	 * whose subject, sender or recipients hold the query and that have the required and none of
	 * the forbidden flags; the given messages are searched instead when not null.
	 */
	public void searchLocalMessages(final String[] accountUuids, final String[] folderNames,
			final Message[] messages, final String query, final boolean integrate,
			final Flag[] required, final Flag[] forbidden, final MessageCallback listener) {
		put("searchLocalMessages", new Runnable() {
			@Override
			public void run() {
				Set<String> uuids = accountUuids == null ? null : new HashSet<String>(Arrays.asList(accountUuids));
				for (Account account : AccountManager.getInstance(application).getAccounts()) {
					if (uuids != null && !uuids.contains(account.getUuid())) {
						continue;
					}
					try {
						searchAccount(account, folderNames, messages, query, required, forbidden, listener);
					} catch (MessagingException e) {
						Log.e(TAG, "Unable to search " + account.getDescription(), e);
					}
				}
			}
		});
	}

	public void searchMessages(String[] accountUuids, String[] folderNames, Message[] messages,
			String query, boolean integrate, Flag[] required, Flag[] forbidden, MessageCallback listener) {
		searchLocalMessages(accountUuids, folderNames, messages, query, integrate, required, forbidden,
				listener);
	}

	private void searchAccount(Account account, String[] folderNames, Message[] given, String query,
			Flag[] required, Flag[] forbidden, MessageCallback listener) throws MessagingException {
		LocalStore localStore = account.getLocalStore();
		Map<String, List<Message>> candidates = new LinkedHashMap<String, List<Message>>();
		if (given != null) {
			for (Message message : given) {
				if (message.getFolder() != null
						&& !account.getUuid().equals(message.getFolder().getAccount().getUuid())) {
					continue;
				}
				String name = message.getFolder() == null ? null : message.getFolder().getName();
				if (!candidates.containsKey(name)) {
					candidates.put(name, new ArrayList<Message>());
				}
				candidates.get(name).add(message);
			}
		} else {
			List<String> names = new ArrayList<String>();
			if (folderNames != null) {
				names.addAll(Arrays.asList(folderNames));
			} else {
				for (Folder folder : localStore.getPersonalNamespaces(false)) {
					if (!"NONE".equals(folder.getName())) {
						names.add(folder.getName());
					}
				}
			}
			for (String name : names) {
				candidates.put(name, Arrays.asList(localStore.getFolder(name).getMessages(null, false, this)));
			}
		}
		for (Map.Entry<String, List<Message>> entry : candidates.entrySet()) {
			List<Message> found = new ArrayList<Message>();
			for (Message message : entry.getValue()) {
				if (matches(message, query, required, forbidden)) {
					found.add(message);
				}
			}
			if (!found.isEmpty()) {
				for (MessageCallback l : listeners(listener)) {
					l.localMessagesAdded(account, entry.getKey(), found);
				}
			}
		}
		for (MessageCallback l : listeners(listener)) {
			l.onSearchStats(localStore.getAccountStats());
		}
	}

	static boolean matches(Message message, String query, Flag[] required, Flag[] forbidden)
			throws MessagingException {
		if (required != null) {
			for (Flag flag : required) {
				if (!message.isSet(flag)) {
					return false;
				}
			}
		}
		if (forbidden != null) {
			for (Flag flag : forbidden) {
				if (message.isSet(flag)) {
					return false;
				}
			}
		}
		if (query == null || query.length() == 0) {
			return true;
		}
		String needle = query.toLowerCase();
		StringBuilder text = new StringBuilder();
		text.append(message.getSubject()).append(' ');
		text.append(Arrays.toString(message.getFrom())).append(' ');
		for (Message.RecipientType type : Message.RecipientType.values()) {
			text.append(Arrays.toString(message.getRecipients(type))).append(' ');
		}
		return text.toString().toLowerCase().contains(needle);
	}

	// checking mail

	/**
	 * Sends the outbox, runs the queued commands and brings the folder's new mail into the local
	 * store (the inbox when folder is null or "NONE").
	 */
	public void checkMail(final Account account, final String folder, final MessageCallback listener,
			Folder unused) {
		put("checkMail", new Runnable() {
			@Override
			public void run() {
				String name = folder == null || "NONE".equals(folder) ? account.getInboxFolderName() : folder;
				for (MessageCallback l : listeners(listener)) {
					l.onProcessingStarted(account);
				}
				sendPendingMessagesSynchronous(account, listener);
				processPendingCommandsSynchronous(account);
				synchronizeMailboxSynchronous(account, name, listener);
				for (MessageCallback l : listeners(listener)) {
					l.onProcessingStopped(account);
				}
			}
		});
	}

	/** Checks every account whose check frequency is set; MailService calls this. */
	public void checkMailForAll(Context context, MessageCallback listener) {
		for (Account account : AccountManager.getInstance(context).getAccounts()) {
			if (account.getCheckFrequency() > 0) {
				checkMail(account, null, listener, null);
			}
		}
	}

	public void syncMessages(final Account account, final String folder, final MessageCallback listener) {
		put("syncMessages", new Runnable() {
			@Override
			public void run() {
				processPendingCommandsSynchronous(account);
				synchronizeMailboxSynchronous(account, "NONE".equals(folder) ? account.getInboxFolderName()
						: folder, listener);
			}
		});
	}

	/** Loads another visible-limit's worth of older messages from the server. */
	public void loadMoreMessages(final Account account, final String folder, final MessageCallback listener) {
		put("loadMoreMessages", new Runnable() {
			@Override
			public void run() {
				try {
					LocalFolder localFolder = account.getLocalStore().getFolder(folder);
					localFolder.open(null, OpenMode.READ_WRITE);
					int limit = localFolder.getVisibleLimit() > 0 ? localFolder.getVisibleLimit()
							: account.getDisplayCount();
					localFolder.setVisibleLimit(limit + account.getDisplayCount());
				} catch (MessagingException e) {
					Log.e(TAG, "Unable to raise the limit of " + folder, e);
				}
				synchronizeMailboxSynchronous(account, folder, listener);
			}
		});
	}

	/** Stops the sync running now after its current message. */
	public void stopSync() {
		stopped = true;
	}

	/**
	 * Brings the folder up to date with the server: the newest visible-limit messages are looked
	 * at; new ones are downloaded whole, flags of known ones are taken over, and local ones the
	 * server no longer has are removed.
	 */
	void synchronizeMailboxSynchronous(Account account, String folder, MessageCallback listener) {
		Set<MessageCallback> all = listeners(listener);
		for (MessageCallback l : all) {
			l.synchronizeStarted(account, folder);
			l.onSyncFolderStarted(account, folder);
		}
		RemoteFolder remoteFolder = null;
		try {
			LocalStore localStore = account.getLocalStore();
			LocalFolder localFolder = localStore.getFolder(folder);
			if (!localFolder.isOpen()) {
				localFolder.open(null, OpenMode.READ_WRITE);
			}
			int limit = localFolder.getVisibleLimit() > 0 ? localFolder.getVisibleLimit()
					: account.getDisplayCount();

			remoteFolder = (RemoteFolder) account.getRemoteStore().getFolder(folder);
			if (!remoteFolder.exists()) {
				throw new MessagingException("Folder " + folder + " is not on the server");
			}
			remoteFolder.open(application, OpenMode.READ_WRITE);
			int count = remoteFolder.getMessageCount();
			int start = Math.max(1, count - limit + 1);
			List<Message> remoteMessages = count == 0 ? new ArrayList<Message>()
					: remoteFolder.getMessages(start, count, null);

			Map<String, LocalMessage> localByUid = new HashMap<String, LocalMessage>();
			Set<String> localMessageIds = new HashSet<String>();
			for (Message message : localFolder.getMessages(null, true, this)) {
				LocalMessage localMessage = (LocalMessage) message;
				if (localMessage.getUid().startsWith(LOCAL_UID_PREFIX)) {
					if (localMessage.getMessageId() != null) {
						localMessageIds.add(localMessage.getMessageId());
					}
				} else {
					localByUid.put(localMessage.getUid(), localMessage);
				}
			}

			Set<String> remoteUids = new HashSet<String>();
			long oldest = Long.MAX_VALUE;
			List<Message> newMessages = new ArrayList<Message>();
			for (Message remote : remoteMessages) {
				remoteUids.add(remote.getUid());
				if (remote.getSentDate() != null) {
					oldest = Math.min(oldest, remote.getSentDate().getTime());
				}
				LocalMessage local = localByUid.get(remote.getUid());
				if (local == null) {
					if (!remote.isSet(Flag.DELETED) && !localMessageIds.contains(remote.getMessageId())) {
						newMessages.add(remote);
					}
				} else if (!local.isSet(Flag.DELETED)) {
					boolean changed = false;
					for (Flag flag : new Flag[] { Flag.SEEN, Flag.FLAGGED, Flag.ANSWERED }) {
						if (remote.isSet(flag) != local.isSet(flag)) {
							local.setFlag(flag, remote.isSet(flag));
							changed = true;
						}
					}
					if (changed) {
						for (MessageCallback l : all) {
							l.listLocalUpdateMessage(account, folder, local);
						}
					}
				}
			}

			// local messages the server no longer has (within the window looked at)
			for (LocalMessage local : localByUid.values()) {
				if (remoteUids.contains(local.getUid())) {
					continue;
				}
				if (start == 1 || local.getDate() >= oldest) {
					local.destroy();
					for (MessageCallback l : all) {
						l.synchronizeRemovedMessage(account, folder, local);
					}
				}
			}

			FetchProfile body = new FetchProfile();
			body.add(FetchProfile.Item.BODY);
			int done = 0;
			Collections.reverse(newMessages);
			for (Message header : newMessages) {
				if (stopped) {
					break;
				}
				Message whole = remoteFolder.getMessage(header.getUid(), body);
				if (whole == null) {
					continue;
				}
				whole.setFlag(Flag.X_DOWNLOADED_FULL, true);
				// mail whose content came encrypted is stored so until the password is given
				whole.setFlag(Flag.ECT_SEND_ENCRYPTED, new CryptoPolicy().isEncrypted(whole));
				localFolder.appendMessages(new Message[] { whole });
				LocalMessage stored = findByUid(localFolder, whole.getUid());
				done++;
				for (MessageCallback l : all) {
					l.synchronizeNewMessage(account, folder, stored != null ? stored : whole);
					l.onSyncFolderProgress(account, folder, done, newMessages.size());
				}
			}
			localFolder.purgeToVisibleLimit(null, true, account);
			int unread = localFolder.getUnreadMessageCount();
			for (MessageCallback l : all) {
				l.folderUnreadCountChanged(account, folder, unread);
				l.synchronizeFinished(account, folder, remoteMessages.size(), done);
				l.onSyncFolderStopped(account, folder, done, newMessages.size());
			}
		} catch (MessagingException e) {
			Log.e(TAG, "Unable to synchronize " + folder, e);
			for (MessageCallback l : all) {
				l.synchronizeFailed(account, folder, e.getMessage());
				l.onSyncFolderStopped(account, folder, 0, 0);
			}
		} finally {
			if (remoteFolder != null) {
				remoteFolder.close();
			}
		}
	}

	private LocalMessage findByUid(LocalFolder folder, String uid) throws MessagingException {
		for (Message message : folder.getMessages(null, false, this)) {
			if (uid.equals(message.getUid())) {
				return (LocalMessage) message;
			}
		}
		return null;
	}

	// sending

	/**
	 * Stores the message in the outbox and sends the outbox.
	 */
	public void sendMessage(final Account account, final MimeMessage message, final MessageCallback listener,
			Object unused) {
		try {
			LocalFolder outbox = account.getLocalStore().getFolder(account.getOutboxFolderName());
			outbox.open(null, OpenMode.READ_WRITE);
			message.setFlag(Flag.SEEN, true);
			if (message.getMessageId() == null) {
				// known before sending, so the sent copy can be found again
				String email = account.getEmail() == null ? "" : account.getEmail();
				String domain = email.indexOf('@') >= 0 ? email.substring(email.indexOf('@')) : "@localhost";
				message.setMessageId("<" + UUID.randomUUID() + domain + ">");
			}
			outbox.appendMessages(new Message[] { message });
		} catch (MessagingException e) {
			Log.e(TAG, "Unable to put the message into the outbox", e);
			for (MessageCallback l : listeners(listener)) {
				l.onSendingFailed(account);
			}
			return;
		}
		sendPendingMessages(account, listener);
	}

	public void sendPendingMessages(final Account account, final MessageCallback listener) {
		put("sendPendingMessages", new Runnable() {
			@Override
			public void run() {
				sendPendingMessagesSynchronous(account, listener);
			}
		});
	}

	public void sendPending(Account account, MessageCallback listener) {
		sendPendingMessages(account, listener);
	}

	/**
	 * Sends each message of the outbox; a sent one goes to the sent folder (and, on an IMAP
	 * server, into its sent folder), one that fails stays for the next try.
	 */
	void sendPendingMessagesSynchronous(Account account, MessageCallback listener) {
		Set<MessageCallback> all = listeners(listener);
		MailTransport transport = null;
		try {
			LocalStore localStore = account.getLocalStore();
			LocalFolder outbox = localStore.getFolder(account.getOutboxFolderName());
			outbox.open(null, OpenMode.READ_WRITE);
			Message[] messages = outbox.getMessages(null, false, this);
			if (messages.length == 0) {
				return;
			}
			for (MessageCallback l : all) {
				l.onSendingStarted(account);
			}
			FetchProfile body = new FetchProfile();
			body.add(FetchProfile.Item.BODY);
			outbox.fetch(messages, body, SendMode.SEND_MESSAGE);
			LocalFolder sent = localStore.getFolder(sentFolderName(account));
			sent.open(null, OpenMode.READ_WRITE);
			transport = MailTransport.getInstance(account);
			boolean failed = false;
			for (Message message : messages) {
				try {
					transport.sendMessage(message);
				} catch (MessagingException e) {
					Log.e(TAG, "Unable to send " + message.getUid(), e);
					failed = true;
					continue;
				}
				outbox.moveMessages(new Message[] { message }, sent);
				if (message.getMessageId() != null) {
					queuePending(localStore, PENDING_APPEND, sent.getName(), message.getMessageId());
				}
				for (MessageCallback l : all) {
					l.onMessageSent(account, sent.getName(), message);
				}
			}
			for (MessageCallback l : all) {
				if (failed) {
					l.onSendingFailed(account);
				} else {
					l.onSendingStopped(account);
				}
			}
			processPendingCommandsSynchronous(account);
		} catch (MessagingException e) {
			Log.e(TAG, "Unable to send the outbox", e);
			for (MessageCallback l : all) {
				l.onSendingFailed(account);
			}
		} finally {
			if (transport != null) {
				transport.close();
			}
		}
	}

	/** The account's special folder, else the app's folder of that name (ComposeHelper's). */
	private String sentFolderName(Account account) {
		return account.getSentFolderName() != null ? account.getSentFolderName()
				: application.getString(R.string.special_mailbox_name_sent);
	}

	private String draftsFolderName(Account account) {
		return account.getDraftsFolderName() != null ? account.getDraftsFolderName()
				: application.getString(R.string.special_mailbox_name_drafts);
	}

	private String trashFolderName(Account account) {
		return account.getTrashFolderName() != null ? account.getTrashFolderName()
				: application.getString(R.string.special_mailbox_name_trash);
	}

	// drafts

	/**
	 * Stores the message in the drafts folder (replacing the draft of the same uid) and returns
	 * the stored draft.
	 */
	public Message saveDraft(Account account, MimeMessage message) {
		try {
			LocalFolder drafts = account.getLocalStore().getFolder(draftsFolderName(account));
			drafts.open(null, OpenMode.READ_WRITE);
			message.setFlag(Flag.SEEN, true);
			drafts.appendMessages(new Message[] { message });
			LocalMessage stored = findByUid(drafts, message.getUid());
			return stored != null ? stored : message;
		} catch (MessagingException e) {
			Log.e(TAG, "Unable to save the draft", e);
			return message;
		}
	}

	public void deleteDraft(Account account, String uid) {
		try {
			LocalFolder drafts = account.getLocalStore().getFolder(draftsFolderName(account));
			drafts.open(null, OpenMode.READ_WRITE);
			drafts.deleteDraftMessages(new String[] { uid });
		} catch (MessagingException e) {
			Log.e(TAG, "Unable to delete the draft " + uid, e);
		}
	}

	// flags

	/**
	 * Sets or clears the flag on the folder's messages of these uids, in the local store at
	 * once and on the server through the pending commands.
	 */
	public void setFlag(final Account account, final String folder, final String[] uids, final Flag flag,
			final boolean value) {
		put("setFlag", new Runnable() {
			@Override
			public void run() {
				try {
					LocalStore localStore = account.getLocalStore();
					LocalFolder localFolder = localStore.getFolder(folder);
					Set<String> wanted = new HashSet<String>(Arrays.asList(uids));
					for (Message message : localFolder.getMessages(null, false, MessagingController.this)) {
						if (wanted.contains(message.getUid())) {
							message.setFlag(flag, value);
						}
					}
					queueFlag(localStore, folder, flag, value, uids);
					processPendingCommandsSynchronous(account);
				} catch (MessagingException e) {
					Log.e(TAG, "Unable to set " + flag, e);
				}
			}
		});
	}

	public void setFlagForUids(Account account, String folder, String[] uids, Flag flag, boolean value) {
		setFlag(account, folder, uids, flag, value);
	}

	/** As setFlag, for messages of the local store (of any folders and accounts). */
	public void setFlag(final Message[] messages, final Flag flag, final boolean value) {
		put("setFlag", new Runnable() {
			@Override
			public void run() {
				Set<Account> accounts = new HashSet<Account>();
				for (Map.Entry<Folder, List<Message>> entry : byFolder(messages).entrySet()) {
					Account account = entry.getKey().getAccount();
					try {
						List<String> uids = new ArrayList<String>();
						for (Message message : entry.getValue()) {
							message.setFlag(flag, value);
							uids.add(message.getUid());
						}
						queueFlag(account.getLocalStore(), entry.getKey().getName(), flag, value,
								uids.toArray(new String[uids.size()]));
						accounts.add(account);
					} catch (MessagingException e) {
						Log.e(TAG, "Unable to set " + flag, e);
					}
				}
				for (Account account : accounts) {
					processPendingCommandsSynchronous(account);
				}
			}
		});
	}

	public void setFlagForMessages(Message[] messages, Flag flag, boolean value) {
		setFlag(messages, flag, value);
	}

	public void markAllMessagesRead(final Account account, final String folder) {
		put("markAllMessagesRead", new Runnable() {
			@Override
			public void run() {
				try {
					LocalStore localStore = account.getLocalStore();
					LocalFolder localFolder = localStore.getFolder(folder);
					List<String> uids = new ArrayList<String>();
					for (Message message : localFolder.getMessages(null, false, MessagingController.this)) {
						if (!message.isSet(Flag.SEEN)) {
							message.setFlag(Flag.SEEN, true);
							uids.add(message.getUid());
						}
					}
					queueFlag(localStore, folder, Flag.SEEN, true, uids.toArray(new String[uids.size()]));
					processPendingCommandsSynchronous(account);
				} catch (MessagingException e) {
					Log.e(TAG, "Unable to mark " + folder + " read", e);
				}
			}
		});
	}

	private static Map<Folder, List<Message>> byFolder(Message[] messages) {
		Map<Folder, List<Message>> folders = new LinkedHashMap<Folder, List<Message>>();
		for (Message message : messages) {
			Folder folder = message.getFolder();
			if (folder == null) {
				continue;
			}
			if (!folders.containsKey(folder)) {
				folders.put(folder, new ArrayList<Message>());
			}
			folders.get(folder).add(message);
		}
		return folders;
	}

	// moving, copying, deleting

	public boolean canMoveFrom(Account account) {
		try {
			return account.getRemoteStore().isMoveCapable();
		} catch (MessagingException e) {
			return false;
		}
	}

	public boolean canCopyFrom(Account account) {
		return canMoveFrom(account);
	}

	/** Only messages the server has (not local ones) can be moved or copied. */
	public boolean canMove(Message message) {
		return message.getUid() != null && !message.getUid().startsWith(LOCAL_UID_PREFIX);
	}

	public boolean canCopy(Message message) {
		return canMove(message);
	}

	public void moveMessage(Account account, String srcFolder, Message message, String destFolder,
			MessageCallback listener) {
		moveMessages(account, srcFolder, new Message[] { message }, destFolder, listener);
	}

	/** Moves the messages in the local store at once and on the server through the queue. */
	public void moveMessages(final Account account, final String srcFolder, final Message[] messages,
			final String destFolder, final MessageCallback listener) {
		moveOrCopy(account, srcFolder, messages, destFolder, true, listener);
	}

	/** Copies the messages on the server; the copies come into the local store with the next check. */
	public void copyMessages(final Account account, final String srcFolder, final Message[] messages,
			final String destFolder, final MessageCallback listener) {
		moveOrCopy(account, srcFolder, messages, destFolder, false, listener);
	}

	private void moveOrCopy(final Account account, final String srcFolder, final Message[] messages,
			final String destFolder, final boolean move, final MessageCallback listener) {
		put(move ? "moveMessages" : "copyMessages", new Runnable() {
			@Override
			public void run() {
				moveOrCopySynchronous(account, srcFolder, messages, destFolder, move, listener);
			}
		});
	}

	private void moveOrCopySynchronous(Account account, String srcFolder, Message[] messages,
			String destFolder, boolean move, MessageCallback listener) {
		try {
			LocalStore localStore = account.getLocalStore();
			List<String> uids = new ArrayList<String>();
			for (Message message : messages) {
				if (canMove(message)) {
					uids.add(message.getUid());
				}
			}
			if (move) {
				LocalFolder source = localStore.getFolder(srcFolder);
				LocalFolder destination = localStore.getFolder(destFolder);
				destination.open(null, OpenMode.READ_WRITE);
				source.moveMessages(messages, destination);
				for (MessageCallback l : listeners(listener)) {
					for (Message message : messages) {
						l.listLocalRemoveMessage(account, srcFolder, message);
					}
				}
			}
			if (!uids.isEmpty()) {
				String[] arguments = new String[uids.size() + 3];
				arguments[0] = srcFolder;
				arguments[1] = destFolder;
				arguments[2] = move ? "move" : "copy";
				for (int i = 0; i < uids.size(); i++) {
					arguments[i + 3] = uids.get(i);
				}
				queuePending(localStore, PENDING_MOVE_OR_COPY, arguments);
			}
			processPendingCommandsSynchronous(account);
		} catch (MessagingException e) {
			Log.e(TAG, "Unable to " + (move ? "move" : "copy") + " messages", e);
		}
	}

	/**
	 * Deletes the messages: out of the trash (or without a trash folder) for good, else into
	 * the trash; on the server likewise through the queue.
	 */
	public void deleteMessages(final Message[] messages, final MessageCallback listener) {
		put("deleteMessages", new Runnable() {
			@Override
			public void run() {
				for (Map.Entry<Folder, List<Message>> entry : byFolder(messages).entrySet()) {
					Folder folder = entry.getKey();
					Account account = folder.getAccount();
					String trash = trashFolderName(account);
					Message[] group = entry.getValue().toArray(new Message[entry.getValue().size()]);
					try {
						LocalStore localStore = account.getLocalStore();
						if (trash.equals(folder.getName()) || !canMoveFrom(account)) {
							List<String> uids = new ArrayList<String>();
							for (Message message : group) {
								message.delete();
								if (canMove(message)) {
									uids.add(message.getUid());
								}
							}
							String[] serverUids = uids.toArray(new String[uids.size()]);
							queueFlag(localStore, folder.getName(), Flag.DELETED, true, serverUids);
							queuePending(localStore, PENDING_EXPUNGE, folder.getName());
							for (MessageCallback l : listeners(listener)) {
								for (Message message : group) {
									l.listLocalRemoveMessage(account, folder.getName(), message);
								}
							}
							processPendingCommandsSynchronous(account);
						} else {
							moveOrCopySynchronous(account, folder.getName(), group, trash, true, listener);
						}
					} catch (MessagingException e) {
						Log.e(TAG, "Unable to delete messages", e);
					}
				}
			}
		});
	}

	/** Removes the messages marked deleted from the server folder. */
	public void expunge(final Account account, final String folder, MessageCallback listener) {
		put("expunge", new Runnable() {
			@Override
			public void run() {
				try {
					queuePending(account.getLocalStore(), PENDING_EXPUNGE, folder);
					processPendingCommandsSynchronous(account);
				} catch (MessagingException e) {
					Log.e(TAG, "Unable to expunge " + folder, e);
				}
			}
		});
	}

	// sort order

	public SORT_TYPE getSortType() {
		return sortType;
	}

	public SORT_TYPE getDefaultSortType() {
		return SORT_TYPE.SORT_DATE;
	}

	public void setSortType(SORT_TYPE type) {
		sortType = type;
	}

	public boolean isSortAscending(SORT_TYPE type) {
		Boolean ascending = sortAscending.get(type);
		return ascending == null ? type.isDefaultAscending() : ascending;
	}

	public void setSortAscending(SORT_TYPE type, boolean ascending) {
		sortAscending.put(type, ascending);
	}

	/** The sort type of this name; the default one when the name is none. */
	public SORT_TYPE parseSortType(String name) {
		try {
			return SORT_TYPE.valueOf(name);
		} catch (IllegalArgumentException e) {
			return getDefaultSortType();
		} catch (NullPointerException e) {
			return getDefaultSortType();
		}
	}

	public SORT_TYPE getSortTypeByName(String name) {
		return parseSortType(name);
	}

	/** The position of the named sort type in the sort menu. */
	public int getSortIndex(String name) {
		return parseSortType(name).ordinal();
	}

	// pending commands

	private static void queueFlag(LocalStore localStore, String folder, Flag flag, boolean value,
			String[] uids) throws MessagingException {
		List<String> serverUids = new ArrayList<String>();
		for (String uid : uids) {
			if (uid != null && !uid.startsWith(LOCAL_UID_PREFIX)) {
				serverUids.add(uid);
			}
		}
		if (serverUids.isEmpty()) {
			return;
		}
		String[] arguments = new String[serverUids.size() + 3];
		arguments[0] = folder;
		arguments[1] = flag.name();
		arguments[2] = Boolean.toString(value);
		for (int i = 0; i < serverUids.size(); i++) {
			arguments[i + 3] = serverUids.get(i);
		}
		queuePending(localStore, PENDING_SET_FLAG, arguments);
	}

	private static void queuePending(LocalStore localStore, String command, String... arguments)
			throws MessagingException {
		PendingCommand pending = new PendingCommand();
		pending.command = command;
		pending.arguments = arguments;
		localStore.addPendingCommand(pending);
	}

	/**
	 * Runs the account's queued commands against the server in order; stops at the first one
	 * that fails for a reason that may pass (no connection), and drops one that can never work.
	 */
	void processPendingCommandsSynchronous(Account account) {
		LocalStore localStore;
		List<PendingCommand> commands;
		try {
			localStore = account.getLocalStore();
			commands = localStore.getPendingCommands();
		} catch (MessagingException e) {
			Log.e(TAG, "Unable to read the pending commands", e);
			return;
		}
		for (PendingCommand command : commands) {
			try {
				RemoteStore remoteStore = account.getRemoteStore();
				runPending(account, localStore, remoteStore, command);
				localStore.removePendingCommand(command);
			} catch (MessagingException e) {
				if (e.isPermanentFailure()) {
					Log.e(TAG, "Dropping pending command " + command.command, e);
					localStore.removePendingCommand(command);
				} else {
					Log.w(TAG, "Pending command " + command.command + " stays queued", e);
					return;
				}
			}
		}
	}

	private void runPending(Account account, LocalStore localStore, RemoteStore remoteStore,
			PendingCommand command) throws MessagingException {
		String[] args = command.arguments;
		if (PENDING_SET_FLAG.equals(command.command)) {
			RemoteFolder folder = (RemoteFolder) remoteStore.getFolder(args[0]);
			try {
				folder.setFlags(Arrays.copyOfRange(args, 3, args.length),
						new Flag[] { Flag.valueOf(args[1]) }, Boolean.parseBoolean(args[2]));
			} finally {
				folder.close();
			}
		} else if (PENDING_MOVE_OR_COPY.equals(command.command)) {
			RemoteFolder source = (RemoteFolder) remoteStore.getFolder(args[0]);
			try {
				RemoteFolder destination = (RemoteFolder) remoteStore.getFolder(args[1]);
				if (!destination.exists() && !destination.create(Folder.FolderType.HOLDS_MESSAGES)) {
					throw new MessagingException("Cannot create folder " + args[1] + " on the server", true);
				}
				String[] uids = Arrays.copyOfRange(args, 3, args.length);
				if ("move".equals(args[2])) {
					source.moveMessages(uids, args[1]);
					source.expunge();
				} else {
					source.copyMessages(uids, args[1]);
				}
			} finally {
				source.close();
			}
		} else if (PENDING_EXPUNGE.equals(command.command)) {
			RemoteFolder folder = (RemoteFolder) remoteStore.getFolder(args[0]);
			try {
				folder.expunge();
			} finally {
				folder.close();
			}
		} else if (PENDING_APPEND.equals(command.command)) {
			appendToServer(localStore, remoteStore, args[0], args[1]);
		}
	}

	/** Stores the local message of this Message-ID in the server folder (servers with folders). */
	private void appendToServer(LocalStore localStore, RemoteStore remoteStore, String folderName,
			String messageId) throws MessagingException {
		if (!remoteStore.isMoveCapable()) {
			return;
		}
		LocalFolder localFolder = localStore.getFolder(folderName);
		Message found = null;
		for (Message message : localFolder.getMessages(null, false, this)) {
			if (messageId.equals(message.getMessageId())) {
				found = message;
			}
		}
		if (found == null) {
			return;
		}
		FetchProfile body = new FetchProfile();
		body.add(FetchProfile.Item.BODY);
		localFolder.fetch(new Message[] { found }, body, SendMode.SEND_MESSAGE);
		RemoteFolder remoteFolder = (RemoteFolder) remoteStore.getFolder(folderName);
		try {
			if (!remoteFolder.exists() && !remoteFolder.create(Folder.FolderType.HOLDS_MESSAGES)) {
				throw new MessagingException("Cannot create folder " + folderName + " on the server", true);
			}
			remoteFolder.appendMessages(new Message[] { found });
		} finally {
			remoteFolder.close();
		}
	}
}
