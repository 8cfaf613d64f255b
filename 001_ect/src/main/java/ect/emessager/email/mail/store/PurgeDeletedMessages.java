/*
 * Removes every message whose flags contain DELETED, as a database callback, and records on the
 * store that deleted messages were found. It returns store.hasDeletedMessages, which this code
 * only ever sets to true, so a true from an earlier call is still returned when nothing is found
 * now.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class PurgeDeletedMessages implements DbCallback<Boolean> {
	final LocalStore store;

	PurgeDeletedMessages(LocalStore store) {
		this.store = store;
	}

	@Override
	public Boolean doDbWork(final SQLiteDatabase db) {
		return purgeDeleted(db);
	}

	public Boolean purgeDeleted(SQLiteDatabase db) {
		if (!db.isOpen()){
			store.database.open ();
		}
		int deleteFolderCount = 0;
		String sqlstr = "select * from messages where flags like '%DELETED%'";
		Cursor cusr = db.rawQuery(sqlstr, null);
		// Each row read runs the same statement, which removes all flagged rows at once; the
		// counter only has to reach one for the store flag to be set.
		while (cusr != null && cusr.moveToNext()) {
			// count the messages flagged as deleted
			deleteFolderCount ++;

			String deleteSql = "delete from messages where " +
					"flags like '%DELETED%'";
			db.execSQL(deleteSql);
		}
		if(deleteFolderCount > 0){
			store.hasDeletedMessages = true;
		}
		if (cusr != null)
			cusr.close();
		return store.hasDeletedMessages;
	}

}
