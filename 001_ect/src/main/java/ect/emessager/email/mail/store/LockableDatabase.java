package ect.emessager.email.mail.store;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * An account's SQLite database on the storage provider LocalStorageManager names: creates the
 * schema, runs the store's work units under a read lock, and closes the file (under the write
 * lock, after running work ends) when its storage goes away, moves or is deleted.
 */
public class LockableDatabase {

	/**
	 * Carries a MessagingException out of a work unit; execute() throws the cause again.
	 */
	public static class WrappedException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public WrappedException(MessagingException cause) {
			super(cause);
		}
	}

	static final int DB_VERSION = 1;

	private static final String[] SCHEMA = {
		"CREATE TABLE folders (id INTEGER PRIMARY KEY, name TEXT UNIQUE, visible_limit INTEGER DEFAULT 0,"
				+ " status INTEGER DEFAULT 0, last_uid INTEGER DEFAULT 0, show_all_info TEXT,"
				+ " show_inbox_info TEXT, last_updated INTEGER DEFAULT 0, unread_count INTEGER DEFAULT 0,"
				+ " pref_id INTEGER DEFAULT 0, init_mode INTEGER DEFAULT 0, show_outbox_info TEXT,"
				+ " last_uid_say TEXT, type TEXT, flagged_count INTEGER DEFAULT 0,"
				+ " display_class TEXT DEFAULT 'NO_CLASS', push_class TEXT DEFAULT 'INHERITED',"
				+ " sync_class TEXT DEFAULT 'INHERITED', integrate INTEGER DEFAULT 0, top_group INTEGER DEFAULT 0)",
		"CREATE TABLE messages (id INTEGER PRIMARY KEY, folder_id INTEGER, uid TEXT, subject TEXT,"
				+ " date INTEGER, flags TEXT, deleted INTEGER DEFAULT 0, sender_list TEXT, to_list TEXT,"
				+ " cc_list TEXT, bcc_list TEXT, html_content TEXT, text_content TEXT, preview TEXT,"
				+ " message_id TEXT, mime_type TEXT, attachment_count INTEGER DEFAULT 0)",
		"CREATE INDEX msg_folder_date ON messages (folder_id, date)",
		"CREATE INDEX msg_uid ON messages (uid, folder_id)",
		"CREATE TABLE attachments (id INTEGER PRIMARY KEY, message_id INTEGER, size INTEGER, name TEXT,"
				+ " mime_type TEXT, store_data TEXT, content_uri TEXT, content_id TEXT,"
				+ " content_disposition TEXT)",
		"CREATE TABLE headers (id INTEGER PRIMARY KEY, message_id INTEGER, name TEXT, value TEXT)",
		"CREATE INDEX header_message ON headers (message_id)",
		"CREATE TABLE pending_commands (id INTEGER PRIMARY KEY, command TEXT, arguments TEXT)",
		// rows of a removed message go with it; its files are left to CleanAttachments
		"CREATE TRIGGER delete_message AFTER DELETE ON messages BEGIN"
				+ " DELETE FROM attachments WHERE message_id = OLD.id;"
				+ " DELETE FROM headers WHERE message_id = OLD.id; END"
	};

	private final Application mApplication;

	private final String uUid;

	private String mStorageProviderId;

	private SQLiteDatabase mDb;

	private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

	private final StoreListener mStorageListener = new StoreListener() {
		@Override
		public void onUnavailable(String providerId) {
			if (providerId.equals(mStorageProviderId)) {
				mLock.writeLock().lock();
				try {
					close();
				} finally {
					mLock.writeLock().unlock();
				}
			}
		}
	};

	LockableDatabase(Application application, String uuid, String storageProviderId) {
		mApplication = application;
		uUid = uuid;
		mStorageProviderId = storageProviderId;
		getStorageManager().addListener(mStorageListener);
	}

	private LocalStorageManager getStorageManager() {
		return LocalStorageManager.getInstance(mApplication);
	}

	public String getStorageProviderId() {
		return mStorageProviderId;
	}

	File getDatabaseFile() {
		return getStorageManager().getDatabase(uUid, mStorageProviderId);
	}

	File getAttachmentDirectory() {
		return getStorageManager().getAttachmentDirectory(uUid, mStorageProviderId);
	}

	/**
	 * Opens the database file, creating it and its schema when new.
	 */
	public synchronized void open() throws UnavailableStorageException {
		if (mDb != null && mDb.isOpen()) {
			return;
		}
		if (!getStorageManager().isReady(mStorageProviderId)) {
			throw new UnavailableStorageException("Storage " + mStorageProviderId + " is not available");
		}
		File file = getDatabaseFile();
		file.getParentFile().mkdirs();
		getAttachmentDirectory().mkdirs();
		try {
			mDb = SQLiteDatabase.openOrCreateDatabase(file, null);
		} catch (RuntimeException e) {
			throw new UnavailableStorageException("Unable to open " + file, e);
		}
		if (mDb.getVersion() != DB_VERSION) {
			mDb.beginTransaction();
			try {
				for (String sql : SCHEMA) {
					mDb.execSQL(sql);
				}
				mDb.setVersion(DB_VERSION);
				mDb.setTransactionSuccessful();
			} finally {
				mDb.endTransaction();
			}
		}
	}

	public synchronized void reopen() throws UnavailableStorageException {
		close();
		open();
	}

	synchronized void close() {
		if (mDb != null) {
			mDb.close();
			mDb = null;
		}
	}

	/**
	 * Runs the work unit on the open database, in a transaction when asked (work run from inside
	 * another unit joins its transaction). A WrappedException leaves as its MessagingException.
	 */
	public <T> T execute(boolean transactional, DatabaseOperation<T> operation) throws MessagingException {
		mLock.readLock().lock();
		try {
			SQLiteDatabase db;
			synchronized (this) {
				open();
				db = mDb;
			}
			boolean transaction = transactional && !db.inTransaction();
			if (transaction) {
				db.beginTransaction();
			}
			try {
				T result = operation.execute(db);
				if (transaction) {
					db.setTransactionSuccessful();
				}
				return result;
			} finally {
				if (transaction) {
					db.endTransaction();
				}
			}
		} catch (WrappedException e) {
			throw (MessagingException) e.getCause();
		} finally {
			mLock.readLock().unlock();
		}
	}

	/**
	 * Moves the database and the attachment files to another storage provider.
	 */
	void switchProvider(String newProviderId) throws MessagingException {
		if (newProviderId == null || newProviderId.equals(mStorageProviderId)) {
			return;
		}
		LocalStorageManager manager = getStorageManager();
		if (!manager.isReady(newProviderId)) {
			throw new UnavailableStorageException("Storage " + newProviderId + " is not available");
		}
		mLock.writeLock().lock();
		try {
			close();
			File oldFile = getDatabaseFile();
			File oldAttachments = getAttachmentDirectory();
			File newFile = manager.getDatabase(uUid, newProviderId);
			File newAttachments = manager.getAttachmentDirectory(uUid, newProviderId);
			try {
				if (oldFile.exists()) {
					newFile.getParentFile().mkdirs();
					copy(oldFile, newFile);
				}
				newAttachments.mkdirs();
				File[] files = oldAttachments.listFiles();
				if (files != null) {
					for (File file : files) {
						copy(file, new File(newAttachments, file.getName()));
					}
				}
			} catch (IOException e) {
				throw new MessagingException("Unable to move the store to " + newProviderId, e);
			}
			deleteFiles(oldFile, oldAttachments);
			mStorageProviderId = newProviderId;
		} finally {
			mLock.writeLock().unlock();
		}
	}

	private static void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				MimeUtil.copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	private static void deleteFiles(File database, File attachments) {
		File[] files = attachments.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		attachments.delete();
		for (String suffix : new String[] { "", "-journal", "-wal", "-shm" }) {
			new File(database.getPath() + suffix).delete();
		}
		// an account's own directory (external storage) goes when empty
		database.getParentFile().delete();
	}

	/**
	 * Closes and removes the database and the attachment files.
	 */
	public void delete() {
		mLock.writeLock().lock();
		try {
			close();
			deleteFiles(getDatabaseFile(), getAttachmentDirectory());
			getStorageManager().removeListener(mStorageListener);
		} finally {
			mLock.writeLock().unlock();
		}
	}
}
