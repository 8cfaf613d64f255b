package ect.emessager.email.mail.store;

import android.database.sqlite.SQLiteDatabase;

/**
 * One unit of work on the store's database, run by LockableDatabase.execute while it holds the
 * storage lock. A MessagingException leaves it wrapped in LockableDatabase.WrappedException.
 */
public interface DatabaseOperation<T> {
	T execute(SQLiteDatabase db);
}
