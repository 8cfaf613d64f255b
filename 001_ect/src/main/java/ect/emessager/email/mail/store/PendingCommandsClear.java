/*
 * Passing a null where clause makes db.delete remove every row of pending_commands; execute
 * returns null.
 */
package ect.emessager.email.mail.store;

import android.database.sqlite.SQLiteDatabase;

/**
 * 删除所有的pending commands
 * 
 */
class PendingCommandsClear implements DatabaseOperation {
	final LocalStore store;

	PendingCommandsClear(LocalStore store) {
		super();
		this.store = store;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return deleteAllCommands(db);
	}

	public Void deleteAllCommands(SQLiteDatabase db) {
		db.delete("pending_commands", null, null);
		return null;
	}
}
