/*
 * Fills a caller-supplied MMSMessage with mailbox statistics as a database callback: the subject
 * and date of the newest message, the total number of messages, and the number without the SEEN
 * flag. It returns that same object, or null when any step throws.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.BO.MMSMessage;
import ect.emessager.email.util.DebugLog;

class LoadRecentStats implements DbCallback<MMSMessage> {
	private final MMSMessage message;
	final LocalStore store;


	LoadRecentStats(LocalStore store, MMSMessage msg) {
		this.store = store;
		message         = msg;
	}

	@Override
	public MMSMessage doDbWork(final SQLiteDatabase db) {
		return loadStats(db);
	}

	public MMSMessage loadStats(SQLiteDatabase db) {

			try{
				if (!db.isOpen()){
					store.database.open ();
				}
				String query = "select subject,date from messages " +
						"order by date desc limit 1";
				Cursor cursor = db.rawQuery(query, null);
				// With an empty messages table no row is read and recent_lable and recent_time
				// keep their previous values.
				while(cursor != null && cursor.moveToNext()){
					message.recent_lable = cursor.getString(cursor.getColumnIndex("subject"));
					message.recent_time = cursor.getLong(cursor.getColumnIndex("date"));
				}
				if(cursor != null){
					cursor.close();
				}
				// Both counts come back in one row through scalar subqueries; under SQL rules a
				// row with NULL flags makes NOT LIKE yield NULL, so it is not counted as unread.
				query = "select (select count(*) from messages where flags not like '%SEEN%')" +
						" as unread_count," +
						"(select count(*) from messages) as total_count";
				 cursor = db.rawQuery(query, null);
				while(cursor != null && cursor.moveToNext()){
					message.total_count = cursor.getInt(cursor.getColumnIndex("total_count"));
					message.unread_count = cursor.getInt(cursor.getColumnIndex("unread_count"));
				}
				if(cursor != null){
					cursor.close();
				}
			}catch(Exception ex){
				DebugLog.debugPrint("LocalStore-getMessages():Exception" +
						ex);
				return null;
			}

		return message;

	}

}
