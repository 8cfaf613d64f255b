/*
 * Deletes files in the account's attachment directory and clears the content_uri column of their
 * attachment records. With keepFiles true, content_uri is cleared on every record and then every
 * existing file is deleted. With keepFiles false, each file name is used as an attachment id:
 * files whose record has null store_data stay, and the rest have their record's content_uri
 * cleared and are deleted.
 */
package ect.emessager.email.mail.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ect.emessager.email.MailApp;

import java.io.File;

class CleanAttachments implements DbCallback<Void> {
	private final boolean keepFiles;
	final LocalStore store;

	CleanAttachments(LocalStore store, boolean keepFiles) {
		this.store = store;
		this.keepFiles = keepFiles;
	}

	@Override
	public Void doDbWork(final SQLiteDatabase db) {
		return cleanAttachments(db);
	}
	/**
	 * If the passed handle is closed, the store's database is asked to open; a storage error is
	 * only printed, and the method goes on with the same handle.
	 */
	public Void cleanAttachments(SQLiteDatabase db) {
		if (!db.isOpen()){
			try {
				store.database.open ();
			} catch (UnavailableStorageException e) {
				e.printStackTrace();
			}
		}
		if (keepFiles) {
			ContentValues cv = new ContentValues();
			cv.putNull("content_uri");

			db.update("attachments", cv, null, null);
		}
		File attachmentDirectory = LocalStorageManager.getInstance(store.mApplication)
				.getAttachmentDirectory(store.uUid, store.database.getStorageProviderId());
		// listFiles returns null when the directory is missing or unreadable, and then nothing is
		// deleted.
		File[] files = attachmentDirectory.listFiles();
		if (files == null)
			return null;
		for (File file : files) {
			if (file.exists()) {
				if (!keepFiles) {
					// A file whose attachment record has no store data is
					// kept; every other file is removed below.
					Cursor attachments = null;
					try {
						attachments = db.query("attachments",
								new String[] { "store_data" }, "id = ?",
								new String[] { file.getName() }, null, null,
								null);

						// A file with no matching record fails moveToNext, so it is deleted just
						// like a file whose record has store data.
						if (attachments.moveToNext() && attachments.getString(0) == null) {
							if (MailApp.enableDebugLogging) {
								Log.d("ECT_EMAIL",
									"Attachment " + file.getAbsolutePath()
									+ " has no store data, not deleting");
							}
							continue;
						}
					} finally {
						if (attachments != null)
							attachments.close();
					}
				}

				/*
				 * Clear the content URI of the attachment record, then
				 * delete the file.
				 */
				if (!keepFiles) {
					try {
						ContentValues cv = new ContentValues();
						cv.putNull("content_uri");

						db.update("attachments", cv, "id = ?",
							new String[] {
								file.getName()
							});
					} catch (Exception e) {
						// ignore database errors and still delete the file
					}
				}
				// A file that cannot be deleted now is scheduled for removal when the virtual
				// machine exits.
				if (!file.delete()) {
					file.deleteOnExit();
				}
			}
		}

		return null;
	}

}
