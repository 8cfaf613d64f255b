/*
 * Finds one local message by uid and fills both the message and a MessageDetails record from its
 * stored row. execute calls findByUid, which opens the folder and queries messages by the bound
 * uid. It then resolves the folder name from the row's folder id, populates the message from the
 * cursor, and copies the subject, addresses, ids, attachment count, html, date and the
 * helper-processed text into details. It returns null when no row has the uid. MessagingException
 * is wrapped so it can leave the database operation.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageDetails;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.util.DebugLog;

class MessageByUidFinder implements DatabaseOperation {

	final LocalStore.LocalFolder folder;
	
	MessageByUidFinder(LocalStore.LocalFolder localFolder, String s){
		folder = localFolder;
		uid = s;
	}
	
	@Override
	public Object execute(SQLiteDatabase sqlitedatabase) {
		return findByUid(sqlitedatabase);
	}

	public Message findByUid(SQLiteDatabase db) {
		try {
			LocalMessage message = null;
	        folder.open(null, Folder.OpenMode.READ_WRITE);
	        Cursor messageCursor = null;

			// The message is built from the uid first, and its getUid then supplies the bind
			// argument for the query.
			message = new LocalMessage(folder.localStore, uid, folder);
			
			DebugLog.debugPrint("FINDMESSAGEBYUID:"+"SELECT "
					+ LocalStore.GET_MESSAGES_COLS
					+ "FROM messages WHERE uid = "
					+message.getUid()
					);

			try {
				messageCursor = db
						.rawQuery(
								"SELECT " + LocalStore.GET_MESSAGES_COLS
										+ "FROM messages WHERE uid = ?",
								new String[] { message.getUid() });

				if (messageCursor.moveToNext()) {
					int folderId = 0;
					try {
						// Column 13 is the folder id. If reading it throws, the id stays 0 and
						// that 0 is still used in the folder-name lookup.
						folderId = messageCursor.getInt(13);
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					} catch (Exception e) {
						// ignore
					}
					Cursor c = db.rawQuery(
							"select name from folders where id = "
									+ folderId, null);
					// The folder name stays null when no folders row has that id.
					String folderName = null;
					try {
						if (c.moveToNext()) {
							folderName = c.getString(0);
						}
					} finally {
						c.close();
					}
					message.populateFromGetMessageCursor(messageCursor,
							folderName);

					// 邮件viewer根据uid,需要集合detail对象-----------
					message.details = new MessageDetails();
					// These fixed positions follow the column order of
					// LocalStore.GET_MESSAGES_COLS; html_content, date and text_content are looked
					// up by name further down.
					message.details.setSubject(messageCursor.getString(0));
					message.details.setSender(messageCursor.getString(1));
					message.details.setUid(message.getUid());
					message.details.setId(messageCursor.getString(5));
					message.details.setTo(messageCursor.getString(6));
					message.details.setBcc(messageCursor.getString(8));
					message.details.setCc(messageCursor.getString(7));
					message.details.setFolderId(messageCursor.getString(13));
					message.details.setMessageId(messageCursor.getString(12));

					String textContent = messageCursor.getString(14);
					// Column 14 passes through the same unwrapAndDecrypt as the text content
					// before it becomes the preview.
					String decryptContent = TaggedMessageCrypto.getInstance(
							null).unwrapAndDecrypt(textContent);
					message.details.setPreview(decryptContent);

					message.details.setAttachmentCount(messageCursor.getString(10));
					// @formatter:off
					message.details.setHtmlContent(messageCursor.getString(messageCursor
							.getColumnIndex("html_content")));
					message.details.setDate(messageCursor.getString(messageCursor.getColumnIndex("date")));
					message.details.setTextContent(TaggedMessageCrypto.getInstance(null).unwrapAndDecrypt(
							messageCursor.getString(messageCursor.getColumnIndex("text_content"))));
					// @formatter:on
					return message;
				}
			} finally {
				if (messageCursor != null) {
					messageCursor.close();
				}
			}
			return null;
		} catch (MessagingException e) {
			throw new LockableDatabase.WrappedException(e);
		}
	}
	
	/**
	 * Set once by the constructor; it is the only input to the lookup besides the folder.
	 */
	private final String uid;

}
