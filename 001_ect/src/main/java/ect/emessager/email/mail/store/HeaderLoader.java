/*
 * Loads the stored header rows for a batch of local messages in one query and adds each name/value
 * pair to its message. The constructor fixes the folder and the message list. execute, the
 * database-operation entry point, calls loadHeaders. That method builds one "?" placeholder per
 * message, maps each message id to its message, and reads the matching rows from the headers
 * table.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HeaderLoader implements DatabaseOperation {

	final LocalStore.LocalFolder folder;

	private final List messages;

	HeaderLoader(LocalStore.LocalFolder localFolder, List aMessages) {
		folder = localFolder;
		messages = aMessages;
	}

	@Override
	public Object execute(SQLiteDatabase sqlitedatabase) {
		return loadHeaders(sqlitedatabase);
	}

	public Void loadHeaders(SQLiteDatabase db) {
		Map messageMap;
		Cursor cursor = null;
		// An empty list returns at once, so the query is never built with an empty "in ( )"
		// clause.
		if (messages.size() == 0) {
			return null;
		}
		try {
			if (!db.isOpen()) {
				folder.localStore.database.reopen();
			}

			// pull out the message IDs
			messageMap = new HashMap();
			List messageIds = new ArrayList();
			StringBuilder stringbuilder = new StringBuilder();

			// For three messages the clause becomes "?, ?, ?", and the bind arguments are the
			// three ids as strings, in list order.
			for (int i = 0; i < messages.size(); i++) {
				if (i != 0) {
					stringbuilder.append(", ");
				}
				stringbuilder.append("?");
				LocalMessage localMessage = (LocalMessage) messages.get(i);
				Long messageId = localMessage.getId();
				messageIds.add(Long.toString(messageId.longValue()));
				messageMap.put(messageId, localMessage);
			}

			cursor = db.rawQuery("SELECT " + "message_id, name, value "
					+ "FROM headers " + "WHERE message_id in ( "
					+ stringbuilder + ") ",
					(String[]) messageIds.toArray(LocalStore.EMPTY_STRING_ARRAY));

			while (cursor.moveToNext()) {
				long messageId = cursor.getLong(0);
				String headerName = cursor.getString(1);
				String headerValue = cursor.getString(2);
				// The cursor's long is autoboxed to Long, so it matches the Long keys that were
				// put in from getId.
				LocalMessage localMessage = (LocalMessage) messageMap
						.get(messageId);
				localMessage.addHeader(headerName, headerValue);
			}

		} finally {
			// The cursor is closed even when the query or a header call throws.
			if (cursor != null)
				cursor.close();
		}

		return null;
	}

}
