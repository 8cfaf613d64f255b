/*
 * Loads every message of a local folder with the LocalStore.GET_MESSAGES_COLS_FLAG column list,
 * sorted newest first with no date window and no row limit. The exact mode " GET MESSAGES ALL"
 * reads across all folders instead. The folder is opened read-write first, and its mInboxFolderId,
 * which may be a comma-separated id list, is put straight into the folder_id IN clause. Rows come
 * back as an array through LocalStore.getMessages, and a MessagingException is logged and rethrown
 * inside WrappedException.
 */
package ect.emessager.email.mail.store;

import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.controller.MessageProgressListener;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalStore.LocalFolder;
import ect.emessager.email.mail.store.LockableDatabase.WrappedException;
import ect.emessager.email.util.DebugLog;
import ect.emessager.email.util.LogHelper;

import java.util.ArrayList;

class FlaggedMessageQuery implements DbCallback<Message[]> {
    final LocalFolder folder;
    private final String mode;
    private final boolean includeDeleted;
    private final MessageProgressListener controller;

    FlaggedMessageQuery(LocalFolder folder, String mode, boolean includeDeleted,
            MessageProgressListener controller) {
        this.folder = folder;
        this.mode = mode;
        this.includeDeleted = includeDeleted;
        this.controller = controller;
    }

    public Message[] execute(SQLiteDatabase db) {
        try{
        DebugLog.debugPrint("-----FOLDERS:"+folder.mInboxFolderId);
        // A comma after the first character selects this branch, which copies the returned rows
        // into a new list; the SQL it runs is the same as in the single-id branch.
        if(folder.mInboxFolderId.indexOf(",") > 0) {
            String[] folderIds = folder.mInboxFolderId.split(",");
            folder.open(null, Folder.OpenMode.READ_WRITE);

            ArrayList<LocalMessage> messagess = new ArrayList<LocalMessage>();
            for(int i = 0; i < folderIds.length; i++) {
            }
            
            String sqlFindAllMsg = "";
            // The leading space is part of the mode string; this mode ignores folder ids and
            // includeDeleted and drops rows whose uid contains ECTLOCAL.
            if (" GET MESSAGES ALL".equals(mode)) {
                sqlFindAllMsg = "select " + LocalStore.GET_MESSAGES_COLS_FLAG
                        + " from messages where uid not like '%ECTLOCAL%'";
            } else {
                sqlFindAllMsg = "SELECT "
                        + LocalStore.GET_MESSAGES_COLS_FLAG
                        + "FROM messages WHERE "
                        + (includeDeleted ? "" : "deleted = 0 AND ")
                        + " folder_id in("+" "+folder.mInboxFolderId+" )"+" ";
            }
            sqlFindAllMsg += " ORDER BY date DESC ";
            // The trailing 0 sits where the paged queries pass their SyncState, and with no LIMIT
            // every matching row is loaded at once.
            ArrayList<LocalMessage> lms = folder.localStore.getMessages(controller, folder, sqlFindAllMsg, null, 0);
            
            for(LocalMessage msg : lms) {
                messagess.add(msg);
            }
            
            return messagess.toArray(LocalStore.EMPTY_MESSAGE_ARRAY);
        }else {
            
            // Single-id branch: same SQL, and the store's list is returned directly as an array.
            folder.open(null, Folder.OpenMode.READ_WRITE);
            String sqlFindAllMsg = "";
            if (" GET MESSAGES ALL".equals(mode)) {
                sqlFindAllMsg = "select " + LocalStore.GET_MESSAGES_COLS_FLAG
                        + " from messages where uid not like '%ECTLOCAL%'";
            } else {
                sqlFindAllMsg = "SELECT "
                        + LocalStore.GET_MESSAGES_COLS_FLAG
                        + "FROM messages WHERE "
                        + (includeDeleted ? "" : "deleted = 0 AND ")
                        + " folder_id in("+" "+folder.mInboxFolderId+" )"+" ";
            }
            sqlFindAllMsg += " ORDER BY date DESC ";
            
            return folder.localStore.getMessages(controller, folder, sqlFindAllMsg, null, 0)
            .toArray(LocalStore.EMPTY_MESSAGE_ARRAY);
        }
        }catch (MessagingException e) {
            LogHelper.logStackTrace("LocalStore!", e.getStackTrace());
            throw new WrappedException(e);
        }
    }
}
