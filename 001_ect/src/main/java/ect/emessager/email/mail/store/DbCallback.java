package ect.emessager.email.mail.store;

import android.database.sqlite.SQLiteDatabase;

/**
 * The other spelling of DatabaseOperation: an implementation overrides either doDbWork or
 * execute, and each of the two runs the other.
 */
public interface DbCallback<T> extends DatabaseOperation<T> {

	default T doDbWork(SQLiteDatabase db) {
		return execute(db);
	}

	@Override
	default T execute(SQLiteDatabase db) {
		return doDbWork(db);
	}
}
