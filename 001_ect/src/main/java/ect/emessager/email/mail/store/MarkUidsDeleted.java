/*
 * Marks messages deleted for the given folder and uids as a database callback. Uids starting with
 * "ECTLOCAL:" are removed outright; each other uid keeps its row, which is blanked, given deleted
 * = 2 and flagged SEEN and DELETED, but only if it was not already deleted. The result is true and
 * store.deleted is set once any row changes; otherwise it returns false and leaves store.deleted
 * unchanged.
 */
package ect.emessager.email.mail.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.MessagingException;

/** Marks the given message uids as deleted in the local database. **/
class MarkUidsDeleted implements DbCallback<Boolean> {
	private final Folder folder;
	private final String[] uids;
	final LocalStore store;

	MarkUidsDeleted(LocalStore store, Folder folder, String[] uids) {
		this.store = store;
		this.folder     = folder;
		this.uids       = uids;
	}

	@Override
	public Boolean doDbWork(final SQLiteDatabase db) {
		return markDeleted(db);
	}

	public Boolean markDeleted(SQLiteDatabase db) {
		if (!db.isOpen()){
			store.database.open ();
		}
		// 拼凑数据库更新记录
		StringBuffer deleteIds = new StringBuffer();
		StringBuffer localDelIds = new StringBuffer();
		try {
			// An open failure is only printed; the database work below still runs.
			folder.open(null, Folder.OpenMode.READ_WRITE);
		} catch (MessagingException err) {
			err.printStackTrace();
		}
		// A separator is added after every non-final uid, whichever buffer it lands in; for
		// example ["a","ECTLOCAL:1"] leaves deleteIds as "'a'," until the trim below.
		for (int i = 0; i < uids.length; i++) {
			if (uids[i].startsWith("ECTLOCAL:")) {
				localDelIds.append(uids[i]);
				if (i < uids.length - 1)
					localDelIds.append(",");
			} else {
				// quote the uid as an SQL string literal
				deleteIds.append("'").append(uids[i].replace("'", "''")).append("'");

				if (i < uids.length - 1)
					deleteIds.append(",");
			}
		}

		// Drops the trailing comma left when the last uid was local, so the IN list stays valid
		// SQL.
		if (deleteIds.length() > 1 && deleteIds.substring(deleteIds.length() - 1, deleteIds.length()).equals(",")) {
			deleteIds = deleteIds.delete(deleteIds.length() - 1, deleteIds.length());
		}

		// 删除和更新本地缓存数据库

		int deleteAllCount = 0;

		ContentValues v = new ContentValues();
		v.put("html_content","");
		v.put("preview","");
		v.put("text_content","");
		v.put("sender_list", "");
		v.put("to_list", "");
		v.put("cc_list", "");
		v.put("bcc_list", "");
		v.put("deleted", 2);
		v
				.put(
						"flags",
						"X_DOWNLOADED_FULL,X_GOT_ALL_HEADERS,SEEN,DELETED");

		if (!"".equals(deleteIds.toString())) {
			deleteAllCount += db.update("messages", v, " uid in ( " + deleteIds.toString()
							+ " ) and deleted = 0", null);
		}
		// one statement per local uid: a single ? binds the whole list as one value
		for (String localDelId : localDelIds.toString().split(",")) {
			// Separators can leave empty pieces in the local list, which are skipped; an empty
			// uids array runs neither statement and returns false.
			if (localDelId.length() == 0) continue;
			deleteAllCount += db.delete("messages", "" +
					" uid in (?) ", new String[] { localDelId });
		}

		if (deleteAllCount > 0) {
			store.deleted = true;
		} else {
			return false;
		}
		return this.store.deleted;
	}

}
