package ect.emessager.email.mail.store;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ect.emessager.email.Account;
import ect.emessager.email.AccountStats;
import ect.emessager.email.BO.MMSMessage;
import ect.emessager.email.BO.MessageUnread;
import ect.emessager.email.Emun.SendMode;
import ect.emessager.email.controller.ControllerCallback;
import ect.emessager.email.controller.MessageProgressListener;
import ect.emessager.email.helper.StringHelper;
import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.FetchProfile;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.MessageDetails;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.Part;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.MimeMultipart;
import ect.emessager.email.mail.internet.MimeUtil;
import ect.emessager.main.paging.SyncState;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An account's local mail store: one SQLite database (LockableDatabase) with the folders,
 * messages, their headers and attachments, and the offline command queue; attachment contents
 * are files named by their attachments.id. The queries are the work units of this package
 * (ListFolders, FolderOpener, FilteredMessageQuery, ...), run through the database.
 */
public class LocalStore {

	public static final String[] EMPTY_STRING_ARRAY = new String[0];

	public static final Message[] EMPTY_MESSAGE_ARRAY = new Message[0];

	/** The folder columns, read by index 0..13 in this order. */
	static final String GET_FOLDER_COLS = "id, name, visible_limit, status, last_uid, show_all_info, "
			+ "show_inbox_info, last_updated, unread_count, pref_id, init_mode, show_outbox_info, "
			+ "last_uid_say, type ";

	/**
	 * All message columns; 0 subject, 1 sender_list, 5 id, 6 to_list, 7 cc_list, 8 bcc_list,
	 * 10 attachment_count, 12 message_id, 13 folder_id, 14 preview are read by index.
	 */
	static final String GET_MESSAGES_COLS = "subject, sender_list, date, uid, flags, id, to_list, "
			+ "cc_list, bcc_list, html_content, attachment_count, text_content, message_id, folder_id, "
			+ "preview, mime_type ";

	/** The message columns of the lists (no contents). */
	static final String GET_MESSAGES_COLS_SHOW = "subject, sender_list, date, uid, flags, id, to_list, "
			+ "cc_list, bcc_list, attachment_count, message_id, folder_id, preview, mime_type ";

	static final String GET_MESSAGES_COLS_FLAG = GET_MESSAGES_COLS_SHOW;

	/** Recounts every folder's unread and flagged messages. */
	static final String UPDATE_FOLDER_COUNTS = "UPDATE folders SET unread_count = (SELECT COUNT(*) "
			+ "FROM messages WHERE messages.folder_id = folders.id AND deleted = 0 "
			+ "AND COALESCE(flags, '') NOT LIKE '%SEEN%'), flagged_count = (SELECT COUNT(*) "
			+ "FROM messages WHERE messages.folder_id = folders.id AND deleted = 0 "
			+ "AND COALESCE(flags, '') LIKE '%FLAGGED%')";

	private static final int MAX_PREVIEW_LENGTH = 512;

	private static final Map<String, LocalStore> sStores = new HashMap<String, LocalStore>();

	/** The account whose store was opened last; ComputeAccountStats reads it. */
	static Account mAccount;

	private static ControllerCallback sDeleteTrashListener;

	final LockableDatabase database;

	final Application mApplication;

	final String uUid;

	final Account account;

	/** Set when MarkUidsDeleted removed or blanked messages. */
	boolean deleted;

	/** Set when PurgeDeletedMessages removed messages. */
	boolean hasDeletedMessages;

	LocalStore(Account account, Application application) {
		this.account = account;
		mApplication = application;
		uUid = account.getUuid();
		database = new LockableDatabase(application, uUid, account.getLocalStorageProviderId());
	}

	/**
	 * The account's store; one instance an account and process, which follows the account to
	 * another storage provider when the account's provider changed.
	 */
	public static LocalStore getLocalInstance(Account account, Application application)
			throws MessagingException {
		synchronized (sStores) {
			LocalStore store = sStores.get(account.getUuid());
			if (store == null || store.mApplication != application) {
				store = new LocalStore(account, application);
				sStores.put(account.getUuid(), store);
			}
			store.database.switchProvider(account.getLocalStorageProviderId());
			mAccount = account;
			return store;
		}
	}

	public static void setOnDeleteTrashMessageListener(ControllerCallback listener) {
		sDeleteTrashListener = listener;
	}

	public static ControllerCallback getOnDeleteTrashMessageListener() {
		return sDeleteTrashListener;
	}

	public Account getAccount() {
		return account;
	}

	public <T> T execute(boolean transactional, DbCallback<T> callback) throws MessagingException {
		return database.execute(transactional, callback);
	}

	/** Removes the database and the attachment files of the account. */
	public void delete() throws MessagingException {
		database.delete();
		synchronized (sStores) {
			sStores.remove(uUid);
		}
	}

	public LocalFolder getFolder(String name) {
		return new LocalFolder(this, name);
	}

	/**
	 * Every folder, and the virtual folder of INBOX, OUTBOX and the sent folder.
	 */
	public List<? extends Folder> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
		return database.execute(false, new ListFolders(this,
				new LinkedHashMap<String, LocalFolder>(), new ArrayList<Folder>()));
	}

	/** A new message that is in no folder yet. */
	public LocalMessage getLocalMessage() throws MessagingException {
		LocalMessage message = new LocalMessage(this, null, null);
		message.details = new MessageDetails();
		return message;
	}

	public int getFolderCount() throws MessagingException {
		return database.execute(false, new CountFolders(this));
	}

	/** The messages of the account that are not deleted. */
	public int getMessageCount() throws MessagingException {
		return database.execute(false, new CountQuery(this, "SELECT COUNT(*) FROM messages WHERE deleted = 0"));
	}

	/**
	 * Unread and flagged counts over the folders of the account's display mode, and the size of
	 * the store in bytes.
	 */
	public AccountStats getAccountStats() throws MessagingException {
		AccountStats stats = new AccountStats();
		mAccount = account;
		database.execute(false, new ComputeAccountStats(this, account.getFolderDisplayMode(), stats));
		stats.size = getSize();
		return stats;
	}

	public long getSize() {
		return LocalStorageManager.sizeOf(database.getDatabaseFile())
				+ LocalStorageManager.sizeOf(database.getAttachmentDirectory());
	}

	/** The newest message's subject and date, and the message counts. */
	public MMSMessage getRecentStats(MMSMessage stats) throws MessagingException {
		return database.execute(false, new LoadRecentStats(this, stats));
	}

	/** Fills details from the message with this Message-ID; null when there is none. */
	public MessageDetails getMessageDetails(String messageId, MessageDetails details) throws MessagingException {
		return database.execute(false, new LoadMessageById(this, messageId, details));
	}

	/** Removes every message that is not deleted or local, and zeroes the folder counts. */
	public void clear() throws MessagingException {
		database.execute(true, new ClearMessagesAndCounts(this));
	}

	/** Removes the messages marked deleted; true when any were removed so far. */
	public boolean purgeDeletedMessages() throws MessagingException {
		boolean purged = database.execute(true, new PurgeDeletedMessages(this));
		updateFolderCounts();
		return purged;
	}

	/** Gives every folder of the account this visible limit. */
	public void resetVisibleLimits(final int limit) throws MessagingException {
		database.execute(false, new DbCallback<Void>() {
			@Override
			public Void doDbWork(SQLiteDatabase db) {
				ContentValues cv = new ContentValues();
				cv.put("visible_limit", limit);
				db.update("folders", cv, null, null);
				return null;
			}
		});
	}

	/** Gives the first message the id of the drafts folder. */
	public void setDraftsFolder(List<? extends Message> messages) throws MessagingException {
		database.execute(false, new FindDraftsFolder(this, messages));
	}

	/**
	 * Removes the attachment files; with keepFiles every file goes and every content_uri is
	 * cleared, else files without server copy stay.
	 */
	public void cleanAttachments(boolean keepFiles) throws MessagingException {
		database.execute(false, new CleanAttachments(this, keepFiles));
	}

	public void addPendingCommand(final PendingCommand command) throws MessagingException {
		database.execute(false, new DbCallback<Void>() {
			@Override
			public Void doDbWork(SQLiteDatabase db) {
				ContentValues cv = new ContentValues();
				cv.put("command", command.command);
				cv.put("arguments", new JSONArray(java.util.Arrays.asList(
						command.arguments == null ? EMPTY_STRING_ARRAY : command.arguments)).toString());
				command.id = db.insert("pending_commands", "command", cv);
				return null;
			}
		});
	}

	/** The queued commands, oldest first. */
	public List<PendingCommand> getPendingCommands() throws MessagingException {
		return database.execute(false, new DbCallback<List<PendingCommand>>() {
			@Override
			public List<PendingCommand> doDbWork(SQLiteDatabase db) {
				List<PendingCommand> commands = new ArrayList<PendingCommand>();
				Cursor cursor = db.query("pending_commands", new String[] { "id", "command", "arguments" },
						null, null, null, null, "id ASC");
				try {
					while (cursor.moveToNext()) {
						PendingCommand command = new PendingCommand();
						command.id = cursor.getLong(0);
						command.command = cursor.getString(1);
						try {
							JSONArray arguments = new JSONArray(cursor.getString(2));
							command.arguments = new String[arguments.length()];
							for (int i = 0; i < arguments.length(); i++) {
								command.arguments[i] = arguments.getString(i);
							}
						} catch (JSONException e) {
							command.arguments = EMPTY_STRING_ARRAY;
						}
						commands.add(command);
					}
				} finally {
					cursor.close();
				}
				return commands;
			}
		});
	}

	public void removePendingCommand(PendingCommand command) throws MessagingException {
		database.execute(false, new PendingCommandDelete(this, command));
	}

	public void removePendingCommands() throws MessagingException {
		database.execute(false, new PendingCommandsClear(this));
	}

	void updateFolderCounts() throws MessagingException {
		database.execute(false, new DbCallback<Void>() {
			@Override
			public Void doDbWork(SQLiteDatabase db) {
				db.execSQL(UPDATE_FOLDER_COUNTS);
				return null;
			}
		});
	}

	/**
	 * Loads the messages sql selects (a statement of the message queries, without LIMIT), each
	 * reported to the listener.
	 */
	public List<LocalMessage> getMessages(MessageProgressListener listener, LocalFolder folder,
			String sql, String[] selectionArgs) throws MessagingException {
		ArrayList<LocalMessage> messages = new ArrayList<LocalMessage>();
		database.execute(false, new FolderMessageQuery(this, sql, selectionArgs, folder, messages, listener));
		return messages;
	}

	/**
	 * One page of older messages (sql orders newest first and has its own LIMIT, so it runs as a
	 * subquery): the state keeps the date of the oldest one, where the next page starts.
	 */
	public ArrayList<LocalMessage> getMessages(MessageProgressListener listener, LocalFolder folder,
			String sql, String[] selectionArgs, SyncState state) throws MessagingException {
		ArrayList<LocalMessage> messages = (ArrayList<LocalMessage>) getMessages(listener, folder,
				"SELECT * FROM (" + sql + ") ORDER BY date DESC", selectionArgs);
		if (!messages.isEmpty()) {
			state.setLastSyncTime(messages.get(messages.size() - 1).getDate());
		}
		state.increment();
		return messages;
	}

	/**
	 * The flagged ones of the messages sql selects, from the index first on.
	 */
	public ArrayList<LocalMessage> getMessages(MessageProgressListener listener, LocalFolder folder,
			String sql, String[] selectionArgs, int first) throws MessagingException {
		ArrayList<LocalMessage> flagged = new ArrayList<LocalMessage>();
		for (LocalMessage message : getMessages(listener, folder, sql, selectionArgs)) {
			if (message.isSet(Flag.FLAGGED)) {
				flagged.add(message);
			}
		}
		return new ArrayList<LocalMessage>(flagged.subList(Math.min(first, flagged.size()), flagged.size()));
	}

	/**
	 * One page of newer messages (sql orders oldest first and has its own LIMIT): the state keeps
	 * the date of the newest one, where the next page starts.
	 */
	public ArrayList<LocalMessage> getMessagesUp(MessageProgressListener listener, LocalFolder folder,
			String sql, String[] selectionArgs, SyncState state) throws MessagingException {
		ArrayList<LocalMessage> messages = (ArrayList<LocalMessage>) getMessages(listener, folder,
				"SELECT * FROM (" + sql + ") ORDER BY date ASC", selectionArgs);
		if (!messages.isEmpty()) {
			state.setLastUpdateTime(messages.get(messages.size() - 1).getDate());
		}
		state.increment();
		return messages;
	}

	/** Removes the files of the message's attachments. */
	void deleteAttachmentFiles(SQLiteDatabase db, long messageId) {
		Cursor cursor = db.query("attachments", new String[] { "id" }, "message_id = ?",
				new String[] { Long.toString(messageId) }, null, null, null);
		try {
			File directory = database.getAttachmentDirectory();
			while (cursor.moveToNext()) {
				new File(directory, cursor.getString(0)).delete();
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Stores a message in the folder: its row, header fields and attachments (content in files).
	 * A message of the same uid in the folder is replaced; one without uid gets a local one.
	 */
	long saveMessage(SQLiteDatabase db, Message message, long folderId) throws MessagingException {
		String uid = message.getUid();
		if (uid == null) {
			uid = "ECTLOCAL:" + UUID.randomUUID().toString();
			message.setUid(uid);
		}
		Cursor old = db.query("messages", new String[] { "id" }, "uid = ? AND folder_id = ?",
				new String[] { uid, Long.toString(folderId) }, null, null, null);
		try {
			while (old.moveToNext()) {
				deleteAttachmentFiles(db, old.getLong(0));
				db.delete("messages", "id = ?", new String[] { old.getString(0) });
			}
		} finally {
			old.close();
		}

		List<Part> attachments = new ArrayList<Part>();
		MessageBody[] texts = new MessageBody[2];
		collectParts(message, texts, attachments);
		String text = texts[0] == null ? null : MimeUtil.getTextContent(texts[0]);
		String html = texts[1] == null ? null : MimeUtil.getTextContent(texts[1]);
		if (html == null) {
			html = StringHelper.toHtml(text == null ? "" : text);
		}
		String preview = text != null ? text : StringHelper.toPlainText(html);
		preview = preview.replaceAll("\\s+", " ").trim();
		if (preview.length() > MAX_PREVIEW_LENGTH) {
			preview = preview.substring(0, MAX_PREVIEW_LENGTH);
		}

		StringBuilder flags = new StringBuilder();
		for (Flag flag : message.getFlags()) {
			if (flags.length() > 0) {
				flags.append(',');
			}
			flags.append(flag.name());
		}
		Date date = message.getSentDate();
		ContentValues cv = new ContentValues();
		cv.put("folder_id", folderId);
		cv.put("uid", uid);
		cv.put("subject", message.getSubject());
		cv.put("date", date == null ? System.currentTimeMillis() : date.getTime());
		cv.put("flags", flags.toString());
		cv.put("deleted", 0);
		cv.put("sender_list", MailAddress.toString(message.getFrom()));
		cv.put("to_list", MailAddress.toString(message.getRecipients(Message.RecipientType.TO)));
		cv.put("cc_list", MailAddress.toString(message.getRecipients(Message.RecipientType.CC)));
		cv.put("bcc_list", MailAddress.toString(message.getRecipients(Message.RecipientType.BCC)));
		cv.put("html_content", html);
		cv.put("text_content", text);
		cv.put("preview", preview);
		cv.put("message_id", message.getMessageId());
		cv.put("mime_type", message.getMimeType());
		cv.put("attachment_count", attachments.size());
		long id = db.insert("messages", "uid", cv);

		if (message instanceof MimeMessage) {
			MimeMessage mime = (MimeMessage) message;
			for (String name : new LinkedHashSet<String>(mime.getHeaders().getHeaderNames())) {
				for (String value : mime.getHeader(name)) {
					ContentValues header = new ContentValues();
					header.put("message_id", id);
					header.put("name", name);
					header.put("value", value);
					db.insert("headers", "name", header);
				}
			}
		}
		for (Part part : attachments) {
			saveAttachment(db, id, part);
		}
		if (message instanceof LocalMessage) {
			((LocalMessage) message).id = id;
		}
		return id;
	}

	/**
	 * Sorts the leaves of the part tree: the first text/plain and text/html that are not
	 * attachments, and the attachments.
	 */
	private static void collectParts(Part part, MessageBody[] texts, List<Part> attachments)
			throws MessagingException {
		Body body = part.getBody();
		if (body instanceof MimeMultipart) {
			MimeMultipart multipart = (MimeMultipart) body;
			for (int i = 0; i < multipart.getCount(); i++) {
				collectParts(multipart.getBodyPart(i), texts, attachments);
			}
			return;
		}
		if (body == null && !(part instanceof LocalAttachmentBodyPart)) {
			return;
		}
		String[] disposition = part.getHeader("Content-Disposition");
		boolean attachment = disposition.length > 0 && disposition[0].trim().toLowerCase().startsWith("attachment");
		String mimeType = part.getMimeType();
		if (!attachment && part instanceof MessageBody && mimeType.equals("text/plain") && texts[0] == null) {
			texts[0] = (MessageBody) part;
		} else if (!attachment && part instanceof MessageBody && mimeType.equals("text/html") && texts[1] == null) {
			texts[1] = (MessageBody) part;
		} else if (part != null && !(part instanceof Message)) {
			attachments.add(part);
		}
	}

	private void saveAttachment(SQLiteDatabase db, long messageId, Part part) throws MessagingException {
		String contentType = part.getContentType();
		String name = MimeUtil.getHeaderParameter(contentType, "name");
		String[] disposition = part.getHeader("Content-Disposition");
		String dispositionType = null;
		if (disposition.length > 0) {
			dispositionType = disposition[0].split(";")[0].trim();
			String fileName = MimeUtil.getHeaderParameter(disposition[0], "filename");
			if (fileName != null) {
				name = fileName;
			}
		}
		String[] contentId = part.getHeader("Content-ID");
		String[] storeData = part.getHeader("X-Android-Attachment-StoreData");
		ContentValues cv = new ContentValues();
		cv.put("message_id", messageId);
		cv.put("size", 0);
		cv.put("name", name);
		cv.put("mime_type", part.getMimeType());
		cv.put("store_data", storeData.length > 0 ? storeData[0] : null);
		cv.put("content_id", contentId.length > 0 ? contentId[0] : null);
		cv.put("content_disposition", dispositionType);
		long id = db.insert("attachments", "name", cv);
		if (part.getBody() == null) {
			return;
		}
		File file = new File(database.getAttachmentDirectory(), Long.toString(id));
		try {
			InputStream in = part.getBody().getInputStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					MimeUtil.copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new MessagingException("Unable to store attachment " + name, e);
		}
		cv = new ContentValues();
		cv.put("size", file.length());
		cv.put("content_uri", Uri.fromFile(file).toString());
		db.update("attachments", cv, "id = ?", new String[] { Long.toString(id) });
	}

	/**
	 * A folder of the local store. Opened from its row (FolderOpener), or with the values of its
	 * row (ListFolders); the folder "NONE" stands for INBOX, OUTBOX and the sent folder at once
	 * and has the comma list of their ids.
	 */
	public static class LocalFolder extends Folder {

		final LocalStore localStore;

		String mName;

		/** The folder's id, or a comma list of ids for "NONE"; null until opened. */
		String mInboxFolderId;

		boolean mInTopGroup;

		boolean mIntegrate;

		Folder.FolderClass mDisplayClass = Folder.FolderClass.NO_CLASS;

		Folder.FolderClass mPushClass = Folder.FolderClass.INHERITED;

		Folder.FolderClass mSyncClass = Folder.FolderClass.INHERITED;

		private int mVisibleLimit;

		private int mStatus;

		private long mLastUid;

		private String mShowAllInfo;

		private String mShowInboxInfo;

		private long mLastUpdated;

		private int mUnreadMessageCount;

		private int mPrefId;

		private int mInitMode;

		private String mShowOutboxInfo;

		private String mLastUidSay;

		private String mType;

		public LocalFolder(LocalStore store, String name) {
			super(store.account);
			localStore = store;
			mName = name;
		}

		/**
		 * Opens the folder with the values of its row (GET_FOLDER_COLS order).
		 */
		public void open(String ids, String name, int visibleLimit, int status, long lastUid,
				String showAllInfo, String showInboxInfo, long lastUpdatedTime, int unreadMessageCount,
				int prefId, int initMode, String showOutboxInfo, String lastUidSay, String type)
				throws MessagingException {
			mInboxFolderId = ids;
			mName = name;
			mVisibleLimit = visibleLimit;
			mStatus = status;
			mLastUid = lastUid;
			mShowAllInfo = showAllInfo;
			mShowInboxInfo = showInboxInfo;
			mLastUpdated = lastUpdatedTime;
			mUnreadMessageCount = unreadMessageCount;
			mPrefId = prefId;
			mInitMode = initMode;
			mShowOutboxInfo = showOutboxInfo;
			mLastUidSay = lastUidSay;
			mType = type;
		}

		/**
		 * Opens the folder from its row, creating the row when missing.
		 */
		@Override
		public void open(Context context, OpenMode mode) throws MessagingException {
			if (isOpen()) {
				return;
			}
			localStore.database.execute(false, new FolderOpener(this, context, mode));
			if (!isOpen()) {
				throw new MessagingException("Unable to open folder " + mName);
			}
		}

		public boolean isOpen() {
			return mInboxFolderId != null;
		}

		@Override
		public void close() {
			mInboxFolderId = null;
		}

		public String getId() {
			return mInboxFolderId;
		}

		@Override
		public String getName() {
			return mName;
		}

		public boolean create(FolderType type) throws MessagingException {
			if (mName == null) {
				return false;
			}
			return localStore.database.execute(true, new DbCallback<Boolean>() {
				@Override
				public Boolean doDbWork(SQLiteDatabase db) {
					ContentValues cv = new ContentValues();
					cv.put("name", mName);
					cv.put("visible_limit", localStore.account.getDisplayCount());
					cv.put("display_class", mDisplayClass.name());
					cv.put("push_class", mPushClass.name());
					cv.put("sync_class", mSyncClass.name());
					cv.put("integrate", mIntegrate ? 1 : 0);
					cv.put("top_group", mInTopGroup ? 1 : 0);
					return db.insert("folders", "name", cv) != -1;
				}
			});
		}

		/** The ids of the folder ("NONE": of its folders), as query arguments. */
		private String[] ids() {
			return mInboxFolderId.split(",");
		}

		private static String placeholders(int count) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < count; i++) {
				sb.append(i == 0 ? "?" : ", ?");
			}
			return sb.toString();
		}

		private int sumColumn(final String column) throws MessagingException {
			open(null, OpenMode.READ_WRITE);
			final String[] ids = ids();
			return localStore.database.execute(false, new DbCallback<Integer>() {
				@Override
				public Integer doDbWork(SQLiteDatabase db) {
					Cursor cursor = db.rawQuery("SELECT SUM(" + column + ") FROM folders WHERE id IN ("
							+ placeholders(ids.length) + ")", ids);
					try {
						return cursor.moveToFirst() ? cursor.getInt(0) : 0;
					} finally {
						cursor.close();
					}
				}
			});
		}

		/** The unread messages, counted from the folder rows now. */
		public int getUnreadMessageCount() throws MessagingException {
			mUnreadMessageCount = sumColumn("unread_count");
			return mUnreadMessageCount;
		}

		public int getFlaggedMessageCount() throws MessagingException {
			return sumColumn("flagged_count");
		}

		public void setUnreadMessageCount(int count) throws MessagingException {
			mUnreadMessageCount = count;
			updateColumn("unread_count", count);
		}

		public int getVisibleLimit() {
			return mVisibleLimit;
		}

		public void setVisibleLimit(int limit) throws MessagingException {
			mVisibleLimit = limit;
			updateColumn("visible_limit", limit);
		}

		public Folder.FolderClass getDisplayClass() {
			return mDisplayClass;
		}

		public void setDisplayClass(Folder.FolderClass displayClass) {
			mDisplayClass = displayClass;
		}

		public Folder.FolderClass getSyncClass() {
			return mSyncClass;
		}

		public void setSyncClass(Folder.FolderClass syncClass) {
			mSyncClass = syncClass;
		}

		public Folder.FolderClass getPushClass() {
			return mPushClass;
		}

		public void setPushClass(Folder.FolderClass pushClass) {
			mPushClass = pushClass;
		}

		/** Reads the folder's display, sync and push classes from its row. */
		public void loadSettings() throws MessagingException {
			localStore.database.execute(false, new DbCallback<Void>() {
				@Override
				public Void doDbWork(SQLiteDatabase db) {
					Cursor cursor = db.rawQuery("SELECT display_class, push_class, sync_class FROM folders "
							+ "WHERE name = ?", new String[] { mName });
					try {
						if (cursor.moveToFirst()) {
							mDisplayClass = Folder.FolderClass.valueOf(cursor.getString(0));
							mPushClass = Folder.FolderClass.valueOf(cursor.getString(1));
							mSyncClass = Folder.FolderClass.valueOf(cursor.getString(2));
						}
					} finally {
						cursor.close();
					}
					return null;
				}
			});
		}

		/** Writes the folder's display, sync and push classes to its row. */
		public void saveSettings() throws MessagingException {
			final FolderSettings settings = new FolderSettings(this);
			localStore.database.execute(false, new DbCallback<Void>() {
				@Override
				public Void doDbWork(SQLiteDatabase db) {
					ContentValues cv = new ContentValues();
					cv.put("display_class", settings.displayClass.name());
					cv.put("push_class", settings.pushClass.name());
					cv.put("sync_class", settings.syncClass.name());
					db.update("folders", cv, "name = ?", new String[] { settings.folder.mName });
					return null;
				}
			});
		}

		/** Writes a value of an open single folder's row. */
		private void updateColumn(final String column, final int value) throws MessagingException {
			if (!isOpen() || mInboxFolderId.indexOf(',') >= 0) {
				return;
			}
			localStore.database.execute(false, new DbCallback<Void>() {
				@Override
				public Void doDbWork(SQLiteDatabase db) {
					ContentValues cv = new ContentValues();
					cv.put(column, value);
					db.update("folders", cv, "id = ?", new String[] { mInboxFolderId });
					return null;
				}
			});
		}

		@Override
		public MessageUnread getUnreadAccounts() throws MessagingException {
			MessageUnread unread = new MessageUnread();
			int count = getUnreadMessageCount();
			unread.setUnread_num(count);
			unread.setHas_Unread(count > 0);
			return unread;
		}

		/**
		 * The messages of the folder, newest first; mode " GET MESSAGES ALL" takes every folder's
		 * messages but local ones.
		 */
		public Message[] getMessages(String mode, boolean includeDeleted, MessageProgressListener listener)
				throws MessagingException {
			open(null, OpenMode.READ_WRITE);
			return localStore.database.execute(false, new MessageListLoader(this, mode, includeDeleted, listener));
		}

		/**
		 * A page of messages, newest first and older than the state's last page; the state also
		 * selects flagged messages (finished) or a search of subject and sender (cancelled, with
		 * the text as account name).
		 */
		public Message[] getMessages(String mode, boolean includeDeleted, SyncState state,
				MessageProgressListener listener) throws MessagingException {
			open(null, OpenMode.READ_WRITE);
			return localStore.database.execute(false,
					new FilteredMessageQuery(this, mode, includeDeleted, state, listener));
		}

		/** A page of messages newer than the state's last one, oldest first. */
		public Message[] getNewerMessages(String mode, boolean includeDeleted, SyncState state,
				MessageProgressListener listener) throws MessagingException {
			open(null, OpenMode.READ_WRITE);
			return localStore.database.execute(false,
					new NewerMessageQuery(this, mode, includeDeleted, state, listener));
		}

		/** The flagged messages, newest first. */
		public Message[] getFlaggedMessages(String mode, boolean includeDeleted,
				MessageProgressListener listener) throws MessagingException {
			open(null, OpenMode.READ_WRITE);
			return localStore.database.execute(false,
					new FlaggedMessageQuery(this, mode, includeDeleted, listener));
		}

		/** The message with this uid, in any folder; null when there is none. */
		public LocalMessage getMessage(String uid) throws MessagingException {
			return (LocalMessage) localStore.database.execute(false, new MessageByUidFinder(this, uid));
		}

		/** The local messages (uid ECTLOCAL…) of the folder, newest first. */
		public Message[] getEctLocalMessages(String folderName) throws MessagingException {
			open(null, OpenMode.READ_WRITE);
			String[] ids = ids();
			String[] args = new String[ids.length + 1];
			args[0] = "ECTLOCAL%";
			System.arraycopy(ids, 0, args, 1, ids.length);
			return localStore.getMessages(null, this, "SELECT " + GET_MESSAGES_COLS_SHOW
					+ "FROM messages WHERE deleted = 0 AND uid LIKE ? AND folder_id IN ("
					+ placeholders(ids.length) + ") ORDER BY date DESC", args)
					.toArray(EMPTY_MESSAGE_ARRAY);
		}

		/** Loads the header fields of the messages. */
		public void populateHeaders(List<? extends Message> messages) throws MessagingException {
			localStore.database.execute(false, new HeaderLoader(this, messages));
		}

		/**
		 * Loads what the profile names: header fields, and with BODY the text, html and
		 * attachments as the message's body (images as cid: when sending).
		 */
		public void fetch(Message[] messages, FetchProfile profile, SendMode mode) throws MessagingException {
			open(null, OpenMode.READ_WRITE);
			List<Message> list = new ArrayList<Message>();
			for (Message message : messages) {
				list.add(message);
			}
			populateHeaders(list);
			localStore.database.execute(false, new MessageBodyLoader(this, profile, messages, mode));
		}

		/**
		 * Stores the messages in this folder (each replaces one of the same uid here).
		 */
		public void appendMessages(final Message[] messages) throws MessagingException {
			open(null, OpenMode.READ_WRITE);
			if (mInboxFolderId.indexOf(',') >= 0) {
				throw new MessagingException("Cannot store messages in folder " + mName);
			}
			final long folderId = Long.parseLong(mInboxFolderId);
			localStore.database.execute(true, new DbCallback<Void>() {
				@Override
				public Void doDbWork(SQLiteDatabase db) {
					try {
						for (Message message : messages) {
							localStore.saveMessage(db, message, folderId);
							if (message instanceof LocalMessage) {
								((LocalMessage) message).setFolder(LocalFolder.this, mInboxFolderId);
							}
						}
					} catch (MessagingException e) {
						throw new LockableDatabase.WrappedException(e);
					}
					db.execSQL(UPDATE_FOLDER_COUNTS);
					return null;
				}
			});
		}

		/** Moves stored messages into the folder. */
		public void moveMessages(final Message[] messages, Folder folder) throws MessagingException {
			final LocalFolder destination = (LocalFolder) folder;
			destination.open(null, OpenMode.READ_WRITE);
			localStore.database.execute(true, new DbCallback<Void>() {
				@Override
				public Void doDbWork(SQLiteDatabase db) {
					for (Message message : messages) {
						LocalMessage localMessage = (LocalMessage) message;
						ContentValues cv = new ContentValues();
						cv.put("folder_id", destination.mInboxFolderId);
						db.update("messages", cv, "id = ?", new String[] { Long.toString(localMessage.id) });
						localMessage.setFolder(destination, destination.mInboxFolderId);
					}
					db.execSQL(UPDATE_FOLDER_COUNTS);
					return null;
				}
			});
		}

		public void setFlags(Message[] messages, Flag[] flags, boolean value) throws MessagingException {
			for (Message message : messages) {
				message.setFlags(flags, value);
			}
		}

		/**
		 * Marks the messages deleted: their rows stay as tombstones without content, local ones
		 * (uid ECTLOCAL:…) are removed.
		 */
		@Override
		public void deleteTrashMessages(String[] uids) throws MessagingException {
			deleteDraftMessages(uids);
		}

		/** As deleteTrashMessages; true when a row changed. */
		@Override
		public boolean deleteDraftMessages(String[] uids) throws MessagingException {
			boolean changed = localStore.database.execute(true, new MarkUidsDeleted(localStore, this, uids));
			localStore.updateFolderCounts();
			return changed;
		}

		/**
		 * Removes the oldest messages beyond the visible limit (flagged ones stay when asked);
		 * true when any were removed.
		 */
		public boolean purgeToVisibleLimit(Object listener, final boolean keepFlagged, Account account)
				throws MessagingException {
			open(null, OpenMode.READ_WRITE);
			if (mVisibleLimit <= 0) {
				return false;
			}
			final String[] ids = ids();
			String[] args = new String[ids.length + 1];
			System.arraycopy(ids, 0, args, 0, ids.length);
			args[ids.length] = Integer.toString(mVisibleLimit);
			final String[] queryArgs = args;
			boolean purged = localStore.database.execute(true, new DbCallback<Boolean>() {
				@Override
				public Boolean doDbWork(SQLiteDatabase db) {
					List<Long> remove = new ArrayList<Long>();
					Cursor cursor = db.rawQuery("SELECT id, flags FROM messages WHERE deleted = 0 AND folder_id IN ("
							+ placeholders(ids.length) + ") ORDER BY date DESC LIMIT -1 OFFSET ?", queryArgs);
					try {
						while (cursor.moveToNext()) {
							String flags = cursor.getString(1);
							if (!keepFlagged || flags == null || !flags.contains(Flag.FLAGGED.name())) {
								remove.add(cursor.getLong(0));
							}
						}
					} finally {
						cursor.close();
					}
					for (Long id : remove) {
						localStore.deleteAttachmentFiles(db, id);
						db.delete("messages", "id = ?", new String[] { id.toString() });
					}
					db.execSQL(UPDATE_FOLDER_COUNTS);
					return !remove.isEmpty();
				}
			});
			return purged;
		}
	}
}
