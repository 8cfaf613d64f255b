/*
 * Lists a local folder's messages, newest first, as an array for the database layer. execute calls
 * listMessages, which opens the folder and builds its query from mInboxFolderId. A comma-separated
 * id list is queried one id at a time and the results are appended in the list's order; a single
 * value is queried once as a quoted literal. The filter " GET MESSAGES ALL" instead selects every
 * message whose uid lacks ECTLOCAL, across all folders.
 */
package ect.emessager.email.mail.store;

import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.controller.MessageProgressListener;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.util.DebugLog;
import ect.emessager.email.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

class MessageListLoader implements DatabaseOperation<Message[]> {

	final LocalStore.LocalFolder folder;

	private final String filter;

	private final boolean includeDeleted;

	private final MessageProgressListener listener;

	MessageListLoader(LocalStore.LocalFolder localfolder, String s,
			boolean flag, MessageProgressListener messageprogresslistener) {
		this.folder = localfolder;
		filter = s;
		includeDeleted = flag;
		listener = messageprogresslistener;
	}

	@Override
	public Message[] execute(SQLiteDatabase sqlitedatabase) {
		return listMessages(sqlitedatabase);
	}

	public Message[] listMessages(SQLiteDatabase db) {
		try {
			DebugLog.debugPrint("-----FOLDERS:" + this.folder.mInboxFolderId);
			String tempQuery;
			// The comma must come after position 0. "3,7" splits into "3" and "7", while a value
			// that starts with a comma takes the single-value branch.
			if (this.folder.mInboxFolderId.indexOf(",") > 0) {
				String[] folderIds = this.folder.mInboxFolderId.split(",");
				this.folder.open(null, Folder.OpenMode.READ_WRITE);
				List<LocalMessage> list = new ArrayList<LocalMessage>();
				for (int i = 0; i < folderIds.length; i++) {
					// 蜜邮插入已发送mail的uid为ECTLOCAL
					if (" GET MESSAGES ALL".equals(filter)) {
						tempQuery = "select " + LocalStore.GET_MESSAGES_COLS
								+ " from messages where uid not like '%ECTLOCAL%'";
					} else {
						// Unless includeDeleted is set, rows marked deleted are left out. Each id
						// is inserted into the query unquoted.
						tempQuery = "SELECT " + LocalStore.GET_MESSAGES_COLS + "FROM messages "
								+ "WHERE " + (includeDeleted ? "" : "deleted = 0 AND ")
								+ " folder_id in( " + folderIds[i] + " ) ";
					}
					tempQuery = tempQuery + " ORDER BY date DESC ";
					List<LocalMessage> tempList = this.folder.localStore.getMessages(
							listener, this.folder, tempQuery, null);
					for (LocalMessage m : tempList) {
						list.add(m);
					}
					// The all-messages query does not depend on the folder id, so it runs only
					// once and the same rows are not listed twice.
					if (" GET MESSAGES ALL".equals(filter)) {
						break;
					}
				}

				// Each folder's block is sorted by date, but the combined list is not. "3,7" gives
				// folder 3's messages newest first, followed by folder 7's.
				return list.toArray(LocalStore.EMPTY_MESSAGE_ARRAY);
			} else {
				this.folder.open(null, Folder.OpenMode.READ_WRITE);
				// 蜜邮插入已发送mail的uid为ECTLOCAL
				if (" GET MESSAGES ALL".equals(filter)) {
					tempQuery = "select " + LocalStore.GET_MESSAGES_COLS
							+ " from messages where uid not like '%ECTLOCAL%'";
				} else {
					// Here the whole id string is wrapped in quotes as one literal.
					tempQuery = "SELECT " + LocalStore.GET_MESSAGES_COLS + "FROM messages "
							+ "WHERE " + (includeDeleted ? "" : "deleted = 0 AND ")
							+ " folder_id in( '" + this.folder.mInboxFolderId
							+ "' ) ";
				}
				tempQuery = tempQuery + " ORDER BY date DESC ";
				List<LocalMessage> list = this.folder.localStore.getMessages(listener,
						this.folder, tempQuery, null);
				return list.toArray(LocalStore.EMPTY_MESSAGE_ARRAY);
			}
		} catch (MessagingException messagingexception) {
			// The stack trace is logged before the exception is wrapped for the database layer.
			LogHelper.logStackTrace("LocalStore!", messagingexception
					.getStackTrace());
			throw new LockableDatabase.WrappedException(messagingexception);
		}
	}

}
