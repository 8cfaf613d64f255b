/*
 * Empties the local message cache as a database callback and resets every folder's flagged and
 * unread counters to zero. It always returns null.
 */
package ect.emessager.email.mail.store;

import android.database.sqlite.SQLiteDatabase;

class ClearMessagesAndCounts implements DbCallback<Void> {
	final LocalStore store;

	ClearMessagesAndCounts(LocalStore store) {
		this.store = store;
	}

	@Override
	public Void doDbWork(final SQLiteDatabase db) {
		return clearMessages(db);
	}

	public Void clearMessages(SQLiteDatabase db) {
		if (!db.isOpen()){
			try {
				store.database.open ();
			} catch (UnavailableStorageException e) {
				e.printStackTrace();
			}
		}
		/*
		 * Delete the non-local messages that are not marked deleted and
		 * reset the folder counters.
		 */
		db.execSQL("DELETE FROM messages WHERE deleted = 0 and uid not like '%ECTLOCAL%'");

		db.execSQL("update folders set flagged_count = 0, unread_count = 0");
		return null;
	}

}
