/*
 * Database operation that deletes the single pending_commands row whose id matches the command's
 * id; execute returns null.
 */
package ect.emessager.email.mail.store;

import android.database.sqlite.SQLiteDatabase;

class PendingCommandDelete implements DatabaseOperation {
	private final PendingCommand command;
	final LocalStore store;

	PendingCommandDelete(LocalStore store, PendingCommand command) {
		super();
		this.store = store;
		this.command = command;
	}

	@Override
	public Object execute(SQLiteDatabase db) {
		return deleteCommand(db);
	}

	public Void deleteCommand(SQLiteDatabase db) {
		db.delete("pending_commands", "id = ?",
				new String[] { Long.toString(this.command.id) });
		return null;
	}
}
