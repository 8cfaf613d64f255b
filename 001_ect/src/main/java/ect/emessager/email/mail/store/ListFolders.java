/*
 * Builds the folder list for the store as a database callback. Each folder row whose name is
 * neither null nor "NONE" becomes an opened LocalFolder. Its message count is the number of its
 * messages whose sender and recipient lists both contain "@". Folders are collected in the
 * caller's map by name, followed by a virtual folder keyed by ComposeHelper's cached value that
 * sums the counts of the inbox, outbox and sent folders. All map values are then appended to the
 * caller's list, which is returned.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.ComposeHelper;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.util.DebugLog;

import java.util.List;
import java.util.Map;
import java.util.Set;

class ListFolders implements DbCallback<List<? extends Folder>> {
	/**
	 * Keyed by folder name, so two rows with the same name leave only the later folder.
	 */
	private final Map folders;
	private final List folderList;
	final LocalStore store;

	ListFolders(LocalStore store, Map fs, List folders) {
		this.store = store;
		this.folders      = fs;
		this.folderList   = folders;
	}

	@Override
	public List<? extends Folder> doDbWork(final SQLiteDatabase db) {
		return listFolders(db);
	}

	/**
	 * Column 0 of GET_FOLDER_COLS is used as the folder id and column 1 as its name; columns 3 to
	 * 13 are passed to open in the same order.
	 */
	public List<? extends Folder> listFolders(SQLiteDatabase db) {
		Cursor cursor = null;
		try {
			if (!db.isOpen()){
				store.database.open ();
			}
			cursor = db.rawQuery("SELECT " + LocalStore.GET_FOLDER_COLS +
					" FROM folders ORDER BY name ASC", null);

			int totalMessages = 0;
			String inboxFolders = "";
			while (cursor.moveToNext()) {
				if(cursor.getString(1) != null && !cursor.getString(1).trim().equals("NONE")){
					DebugLog.debugPrint("GET_FOLDER_NAME:" +
							cursor.getString(0) + ":" + cursor.getString(1));
					final LocalStore.LocalFolder folder = new LocalStore.LocalFolder(store,cursor.getString(1));
					int cnt = 0;
					// The folder id is read back from the database and concatenated into the SQL
					// text rather than bound.
					final String messageCountQuery =
							"SELECT count(*) FROM messages where folder_id = " +
									cursor.getString(0) + " and sender_list like '%@%' " +
									"and to_list like '%@%'";
					Cursor msgCount = null;
					try {
						msgCount = db.rawQuery(messageCountQuery, null);
						if(msgCount == null){
							// no count available: the folder is left out
							continue;
						}
						msgCount.moveToNext();
						cnt = msgCount.getInt(0);
						DebugLog.debugPrint("NAME:" +
								cursor.getString(1) + "\t\tMESSAGECOUNT:"+cnt);
						// Names are trimmed before comparison, so "INBOX " also counts toward the
						// total.
						if (cursor.getString(1).trim().equals("INBOX") ||
								cursor.getString(1).trim().equals("OUTBOX") ||
								cursor.getString(1).trim().equals(ComposeHelper.SENT_MAILBOX)){
							totalMessages += cnt;
							// Example: inbox id 1 with 4 messages and sent id 3 with 2 give
							// totalMessages 6 and inboxFolders "1,3,".
							inboxFolders += cursor.getString(0) + ",";
						}
						DebugLog.debugPrint("MESSAGE_COUNT:" + cnt);
						folder.setUnreadMessageCount(cnt);
					} catch (Exception ex) {
						StackTraceElement[] elements = ex.getStackTrace();
						DebugLog.debugPrint(ex.toString());
						for (int i1 = 0; i1 < elements.length; i1++) {
							DebugLog.debugPrint(elements[i1]);
						}
					} finally {
						if(msgCount != null){
							msgCount.close();
						}
					}

					folder.open(cursor.getInt(0) + "", cursor.getString(1), cnt,
							cursor.getInt(3),
							cursor.getLong(4), cursor.getString(5),
							cursor.getString(6), cursor.getLong(7),
							cursor.getInt(8), cursor.getInt(9),
							cursor.getInt(10), cursor.getString(11),
							cursor.getString(12), cursor.getString(13));
					folders.put(cursor.getString(1), folder);
				}
			}

			// virtual folder holding the message count of the inbox, outbox and sent folders
			final LocalStore.LocalFolder virtualFolder = new LocalStore.LocalFolder(store,"NONE");
			// The trailing comma is removed, so "1,3," becomes the id "1,3"; when none of the
			// three folders exists, the id falls back to "1".
			String localId = inboxFolders.length() > 0 ? inboxFolders.substring(0,inboxFolders.length()-1) : "1";
			virtualFolder.open(localId,
					ComposeHelper.getCachedValue(), totalMessages,
					-1, -1,	null,
					null, -1, -1,
					-1, -1, null,
					null, null);
			folders.put(ComposeHelper.getCachedValue(), virtualFolder);

			// The list is appended to and not cleared, in the map's key order, so a list that
			// already holds entries keeps them in front.
			for (String folderName : (Set<String>) folders.keySet()) {
				DebugLog.debugPrint("FOLDER_NAME:" + folderName);
				folderList.add(folders.get(folderName));
			}

			return folderList;
		} catch (MessagingException ex) {
			StackTraceElement[] elements = ex.getStackTrace();
			DebugLog.debugPrint(ex.toString());
			for (int i1 = 0; i1 < elements.length; i1++) {
				DebugLog.debugPrint(elements[i1]);
			}
			// MessagingException from opening a folder is logged and rethrown unchecked so it can
			// leave the callback.
			throw new LockableDatabase.WrappedException(ex);
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}

}
