/*
 * Fetches the page of messages that are newer than SyncState's last update time. The folder is
 * opened read-write before the SQL is built, and its mInboxFolderId, which may be a
 * comma-separated list of ids, goes into the folder_id IN clause. After the first page a lower
 * date bound is added. Rows are sorted oldest first, capped at SyncState.MAX_ITEMS and loaded
 * through LocalStore.getMessagesUp together with the filter. A MessagingException is logged and
 * rethrown inside WrappedException.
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
import ect.emessager.main.paging.SyncState;

import java.util.ArrayList;

class NewerMessageQuery implements DbCallback<Message[]> {
    final LocalFolder folder;
    private final String mode;
    private final boolean includeDeleted;
    private final SyncState filter;
    private final MessageProgressListener controller;

    NewerMessageQuery(LocalFolder folder, String mode, boolean includeDeleted,
            SyncState filter, MessageProgressListener controller) {
        this.folder = folder;
        this.mode = mode;
        this.includeDeleted = includeDeleted;
        this.filter = filter;
        this.controller = controller;
    }

    public Message[] execute(SQLiteDatabase db) {
        try{
        DebugLog.debugPrint("-----FOLDERS:"+folder.mInboxFolderId);
        // A comma after the first character selects this branch, which logs each id and copies the
        // returned rows into a new list; the SQL matches the single-id branch.
        if(folder.mInboxFolderId.indexOf(",") > 0) {
            String[] folderIds = folder.mInboxFolderId.split(",");
            folder.open(null, Folder.OpenMode.READ_WRITE);

            ArrayList<LocalMessage> messagess = new ArrayList<LocalMessage>();
            for(int i = 0; i < folderIds.length; i++) {
                LogHelper.info("sun", "foldId------"+folderIds[i]);
            }
            
            String sqlFindAllMsg = "";
            // The exact mode string, leading space included, ignores folder ids and includeDeleted
            // and keeps only rows whose uid lacks ECTLOCAL; other modes limit rows to the folder
            // ids and, unless includeDeleted, to deleted = 0.
            if (" GET MESSAGES ALL".equals(mode)) {
                sqlFindAllMsg = "select " + LocalStore.GET_MESSAGES_COLS_SHOW
                        + " from messages where uid not like '%ECTLOCAL%'";
            } else {
                sqlFindAllMsg = "SELECT "
                        + LocalStore.GET_MESSAGES_COLS_SHOW
                        + "FROM messages WHERE "
                        + (includeDeleted ? "" : "deleted = 0 AND ")
                        + " folder_id in("+" "+folder.mInboxFolderId+" )"+" ";
            }
            // The bound applies only when count is above 1: count 3 with last update time 5000
            // appends " and date > 5000", and count 1 leaves every row eligible.
            if (filter.getCount() > 1) {
                sqlFindAllMsg += " and date > " + filter.getLastUpdateTime();
            }
            // Ascending order with the limit picks the MAX_ITEMS rows just after the bound, the
            // ones closest to the last update, rather than the newest ones.
            sqlFindAllMsg += " ORDER BY date ASC ";
            sqlFindAllMsg += " limit " + SyncState.MAX_ITEMS;
            ArrayList<LocalMessage> lms = folder.localStore.getMessagesUp(controller, folder, sqlFindAllMsg, null, filter);
            
            for(LocalMessage msg : lms) {
                messagess.add(msg);
            }
            
            return messagess.toArray(LocalStore.EMPTY_MESSAGE_ARRAY);
        }else{
            // Single-id branch: same SQL, and the store's list is returned directly as an array.
            folder.open(null, Folder.OpenMode.READ_WRITE);
            String sqlFindAllMsg = "";
            if (" GET MESSAGES ALL".equals(mode)) {
                sqlFindAllMsg = "select " + LocalStore.GET_MESSAGES_COLS_SHOW
                        + " from messages where uid not like '%ECTLOCAL%'";
            } else {
                sqlFindAllMsg = "SELECT "
                        + LocalStore.GET_MESSAGES_COLS_SHOW
                        + "FROM messages WHERE "
                        + (includeDeleted ? "" : "deleted = 0 AND ")
                        + " folder_id in("+" "+folder.mInboxFolderId+" )"+" ";
            }
            if (filter.getCount() > 1) {
                sqlFindAllMsg += " and date > " + filter.getLastUpdateTime();
            }
            sqlFindAllMsg += " ORDER BY date ASC ";
            sqlFindAllMsg += " limit " + SyncState.MAX_ITEMS;
            
            return folder.localStore.getMessagesUp(controller, folder, sqlFindAllMsg, null, filter)
                    .toArray(LocalStore.EMPTY_MESSAGE_ARRAY);
        }
        }catch (MessagingException e) {
            LogHelper.logStackTrace("LocalStore!", e.getStackTrace());
            throw new WrappedException(e);
        }

    }
}
