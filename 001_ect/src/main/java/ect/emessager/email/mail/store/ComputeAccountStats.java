package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ect.emessager.email.Account;
import ect.emessager.email.AccountStats;
import ect.emessager.email.mail.Folder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ComputeAccountStats implements DbCallback<Integer> {
	private final AccountStats stats;
	private final Account.FolderMode folderMode;
	final LocalStore store;

	ComputeAccountStats(LocalStore store, Account.FolderMode folderMode, AccountStats stats) {
		this.store = store;
		this.folderMode = folderMode;
		this.stats = stats;
	}

	@Override
	public Integer doDbWork(final SQLiteDatabase db) {
		return computeStats(db);
	}

	/**
	 * Fills stats with summed unread and flagged counts over the selected folders and always
	 * returns null. Results are passed back only through stats.
	 */
	public Integer computeStats(SQLiteDatabase db) {
		Cursor cursor = null;

		try {
			if (!db.isOpen()){
				try {
					store.database.open ();
				} catch (UnavailableStorageException e) {
					e.printStackTrace();
				}
			}
			// The first value binds "name = ?" and the next five fill the NOT IN list, so their
			// order must match the placeholders. Nulls become empty strings so every placeholder
			// gets a string.
			final List<String> args = new ArrayList< String >();
			args.add(LocalStore.mAccount.getUuid());
			args.add(LocalStore.mAccount.getEmail()!=null?LocalStore.mAccount.getEmail():"");
			args.add(LocalStore.mAccount.getName()!=null?LocalStore.mAccount.getName():"");
			args.add(LocalStore.mAccount.getDescription()!=null?LocalStore.mAccount.getDescription():"");
			args.add(LocalStore.mAccount.getSenderName()!=null?LocalStore.mAccount.getSenderName():"");
			args.add(LocalStore.mAccount.getSignature()!=null?LocalStore.mAccount.getSignature():"");

			String folderModeString;
			// Each case appends a filter and its arguments after the six account values. The
			// filter sits inside the NOT IN branch, so a folder matched by name is counted in
			// every mode.
			switch (folderMode) {
			case ALL: {
				folderModeString = "";
				break;

			}
			case FIRST_CLASS: {
				folderModeString = " AND (display_class = ?)";
				args.add(Folder.FolderClass.FIRST_CLASS.name());
				break;

			}
			case FIRST_AND_SECOND_CLASS: {
				folderModeString = " AND (display_class IN (?, ?))";
				args.add(Folder.FolderClass.FIRST_CLASS.name());
				args.add(Folder.FolderClass.SECOND_CLASS.name());
				break;

			}
			case NOT_SECOND_CLASS: {
				folderModeString = " AND (display_class != ?)";
				args.add(Folder.FolderClass.SECOND_CLASS.name());
				break;
			}
			// An unknown mode zeroes both counts instead of querying.
			default: {
				Log.e("ECT_EMAIL",
						"asked to compute account statistics for an impossible folder mode "
						+ folderMode);
				stats.unreadMessageCount = 0;
				stats.flaggedMessageCount = 0;
				return null;

			}
			}
			// Locale.US keeps the formatted SQL independent of the device locale.
			cursor = db.rawQuery(String.format(
					Locale.US,
					"SELECT SUM(unread_count), SUM(flagged_count) FROM folders "
					+ "WHERE (name = ?) OR (name NOT IN (?, ?, ?, ?, ?)%s)",
					folderModeString), args
					.toArray(LocalStore.EMPTY_STRING_ARRAY));
			cursor.moveToFirst();
			stats.unreadMessageCount = cursor.getInt(0);
			stats.flaggedMessageCount = cursor.getInt(1);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
