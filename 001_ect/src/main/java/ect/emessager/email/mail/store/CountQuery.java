/*
 * Runs a caller-supplied SQL query as a database callback and returns the integer in the first
 * column of its first row, logging that value first.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.util.DebugLog;

class CountQuery implements DbCallback<Integer> {
	private final String query;
	final LocalStore store;

	CountQuery(LocalStore store, String query) {
		this.store = store;
		this.query = query;
	}

	@Override
	public Integer doDbWork(final SQLiteDatabase db) {
		return countRows(db);
	}

	/**
	 * The query must return at least one row with a numeric first column; with no rows, getInt on
	 * the unpositioned cursor throws, and the finally block still closes the cursor.
	 */
	public Integer countRows(SQLiteDatabase db) {
		Cursor cursor = null;
		try {
			if (!db.isOpen()){
				try {
					store.database.open ();
				} catch (UnavailableStorageException e) {
					e.printStackTrace();
				}
			}
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			DebugLog.debugPrint("1_MESSAGE_COUNT:" + cursor.getInt(0));
			return cursor.getInt(0);
		} finally {
			 if (cursor != null) {
				 cursor.close();
			 }
		}
	}

}
