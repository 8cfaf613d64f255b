/*
 * Fills a caller-supplied MessageDetails from the messages row whose message_id matches the given
 * id, then sets its sender from the From header rows. The same object is returned when the row is
 * found, and null otherwise.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.mail.MessageDetails;
import ect.emessager.email.util.DebugLog;

class LoadMessageById implements DbCallback<MessageDetails> {
	private final String messageId;
	private final MessageDetails message;
	final LocalStore store;

	LoadMessageById(LocalStore store, String id, MessageDetails msg) {
		this.store = store;
		messageId       = id;
		message         = msg;
	}

	@Override
	public MessageDetails doDbWork(final SQLiteDatabase db) {
		return loadMessage(db);
	}

	/**
	 * Any exception is logged and turns the result into null; fields already set on the passed
	 * object before the failure stay set.
	 */
	public MessageDetails loadMessage(SQLiteDatabase db) {
			MessageDetails result = null;
			String query = "select * from messages where message_id = ?";
			try{
				if (!db.isOpen()){
					store.database.open ();
				}
				Cursor cursor = db.rawQuery(query, new String[] { messageId });
				if(cursor != null && cursor.moveToNext()){
					message.setHtmlContent(cursor.getString(cursor.getColumnIndex("html_content")));
					message.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
					message.setTextContent(cursor.getString(cursor.getColumnIndex("text_content")));
					message.setToList(cursor.getString(cursor.getColumnIndex("to_list")));
					message.setCcList(cursor.getString(cursor.getColumnIndex("cc_list")));
					message.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
					message.setDate(cursor.getString(cursor.getColumnIndex("date")));
					message.setId(cursor.getString(cursor.getColumnIndex("id")));
					message.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));
					cursor.close();
					// Headers are keyed by the row's own id column, read back through getId, not
					// by the message_id string used above.
					cursor= db.rawQuery("select value from headers where "
							+ "message_id = ?"
							+ " and name = 'From'", new String[] { message.getId() });
					// With several From headers, each one overwrites the previous, so the last row
					// read wins.
					while(cursor != null && cursor.moveToNext()){
						message.setFrom(cursor.getString(cursor.getColumnIndex("value")));
					}
					if (cursor != null){
						cursor.close();
					}
					result = message;
				} else if (cursor != null) {
					cursor.close();
				}
			}catch(Exception ex){
				DebugLog.debugPrint("LocalStore-getMessages():Exception" +
						ex);
			}

		return result;

	}

}
