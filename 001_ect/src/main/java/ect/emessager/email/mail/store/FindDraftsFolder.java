/*
 * Looks up the folder whose name equals the localized drafts mailbox name and stores that folder's
 * id in the local message of the first element in the supplied list. The callback result is always
 * null; the effect is the change to that message.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.R;
import ect.emessager.email.mail.Message;

import java.util.List;

class FindDraftsFolder implements DbCallback<Message> {
	private final List messages;
	final LocalStore store;

	FindDraftsFolder(LocalStore store, List msgs) {
		this.store = store;
		messages    = msgs;
	}

	@Override
	public Message doDbWork(final SQLiteDatabase db) {
		return findDraftsFolder(db);
	}

	public Message findDraftsFolder(SQLiteDatabase db) {
		if (!db.isOpen()){
			store.database.open ();
		}
		String foldername = "select id from folders where " +
				"name = ?";
		Cursor cursor = db.rawQuery(foldername, new String[]{this.store.mApplication.
				getString(R.string.special_mailbox_name_drafts)});
		cursor.moveToNext();
		// When a drafts folder exists, the list must hold at least one Message, or get(0) throws;
		// with no drafts folder the list is not read.
		if(cursor.getCount() != 0){
			String folderId = cursor.getString(0);
			cursor.close();
			Message msg = (Message)messages.get(0);
			msg.localMessage.setFolderId(folderId);
		} else {
			cursor.close();
		}
		return null;
	}

}
