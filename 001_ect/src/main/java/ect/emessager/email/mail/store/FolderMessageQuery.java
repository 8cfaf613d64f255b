/*
 * Loads a local folder's messages for a given SQL query in two passes and reports each one to an
 * optional listener. The first pass appends LIMIT 10 and flags those messages as fully downloaded;
 * the second appends LIMIT -1 OFFSET 10 for the remaining rows without that flag. For each row it
 * looks up the folder name by folder_id, builds a LocalMessage, appends it to the caller's list,
 * and calls messageLoaded with a running index. execute returns the number of messages added as an
 * Integer.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.controller.MessageProgressListener;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.util.LogHelper;

import java.util.ArrayList;

class FolderMessageQuery implements DatabaseOperation {
	final LocalStore store;
	private final String sql;
	private final String[] selectionArgs;
	private final LocalStore.LocalFolder folder;
	/**
	 * List supplied by the caller, which receives every message loaded.
	 */
	private final ArrayList messages;
	private final MessageProgressListener listener;

	FolderMessageQuery(LocalStore store, String sql, String[] selectionArgs,
			LocalStore.LocalFolder folder, ArrayList messages,
			MessageProgressListener listener) {
		super();
		this.store = store;
		this.sql = sql;
		this.selectionArgs = selectionArgs;
		this.folder = folder;
		this.messages = messages;
		this.listener = listener;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return queryMessages(db);
	}

	public Integer queryMessages(SQLiteDatabase db) {
		Cursor localCursor = null;
		int i = 0;
		try {
			// Reopens the store's database when the passed handle reports it is closed.
			if (!db.isOpen()) {
				this.store.database.open();
			}
			// the first 10 messages are marked as fully downloaded
			localCursor = db.rawQuery(
					new StringBuilder(String.valueOf(this.sql)).append(
							" LIMIT 10").toString(), selectionArgs);
			while (localCursor.moveToNext()) {
				Cursor messageCursor = null;
				try {
					messageCursor = db
							.rawQuery(
									"select name from folders where id = ?",
									new String[] { new StringBuilder(
											String.valueOf(localCursor.getInt(localCursor.getColumnIndex("folder_id"))))
											.toString() });
				} catch (IllegalStateException e) {
					continue;
				} catch (Exception e) {
					messageCursor = null;
				}
				String folderName;
				if (messageCursor != null) {
					// An empty folder lookup yields a null folder name.
					folderName = messageCursor.moveToNext() ? messageCursor.getString(0) : null;
					messageCursor.close();
				} else {
					folderName = null;
				}
				LocalMessage message = new LocalMessage(this.store, null,
						this.folder);

				if (!message.isSet(Flag.X_DOWNLOADED_FULL)) {
					message.setFlag(Flag.X_DOWNLOADED_FULL,
							true);
				}
				message.populateFromCursor(localCursor, folderName);
				this.messages.add(message);
				if (this.listener != null) {
					// -1 is passed as the total because the row count is not known in advance.
					this.listener.messageLoaded(message, i, -1);
				}
				i++;
			}
			if (localCursor != null) {
				localCursor.close();
			}
			// In SQLite, LIMIT -1 means no limit, so 25 matching rows give 10 in the first pass
			// and 15 here, and i ends at 25.
			localCursor = db.rawQuery(
					new StringBuilder(String.valueOf(this.sql)).append(
							" LIMIT -1 OFFSET 10").toString(), selectionArgs);
			while (localCursor.moveToNext()) {
				Cursor messageCursor = null;
				try {
					messageCursor = db
							.rawQuery(
									"select name from folders where id = ?",
									new String[] { new StringBuilder(
											String.valueOf(localCursor.getInt(localCursor.getColumnIndex("folder_id"))))
											.toString() });
				} catch (IllegalStateException e) {
					continue;
				} catch (Exception e) {
					messageCursor = null;
				}
				String folderName;
				if (messageCursor != null) {
					folderName = messageCursor.moveToNext() ? messageCursor.getString(0) : null;
					messageCursor.close();
				} else {
					folderName = null;
				}
				LocalMessage message = new LocalMessage(this.store, null,
						this.folder);
				message.populateFromCursor(
						localCursor, folderName);
				this.messages.add(message);
				if (this.listener != null) {
					this.listener.messageLoaded(message, i, -1);
				}
				i++;
			}
		} catch (MessagingException e) {
			e.printStackTrace();
			LogHelper.logStackTrace("LocalStore!!! 1224", e.getStackTrace());
		} finally {
			if (localCursor != null) {
				localCursor.close();
			}
		}
		return Integer.valueOf(i);
	}
}
