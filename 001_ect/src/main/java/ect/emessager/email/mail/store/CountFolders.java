/*
 * Returns the number of rows in the folders table as a database callback, opening the store's
 * database first when the handle is closed.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class CountFolders implements DbCallback<Integer> {
	final LocalStore store;

	CountFolders(LocalStore store) {
		this.store = store;
	}
	@Override
	public Integer doDbWork(final SQLiteDatabase db) {
		return countFolders(db);
	}

	public Integer countFolders(SQLiteDatabase db){
		Cursor cursor = null;
		try{
			if (!db.isOpen()){
				try {
					store.database.open ();
				} catch (UnavailableStorageException e) {
					e.printStackTrace();
				}
			}
			String query = "SELECT COUNT(*) FROM folders";
			cursor = db.rawQuery(query, null);
			// COUNT(*) always yields exactly one row, so moveToFirst positions the cursor on it
			// without a check.
			cursor.moveToFirst();
			return cursor.getInt(0);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

}
