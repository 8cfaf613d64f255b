/*
 * Builds and runs the SQL for one page of messages in a local folder, narrowed by the paging state
 * held in SyncState. The folder is opened read-write before the query is built. Its
 * mInboxFolderId, which may be a comma-separated list of ids, is pasted into the folder_id IN
 * clause. The date window, the FLAGGED condition and the subject/sender text match are appended in
 * that order, then rows are sorted newest first and capped at SyncState.MAX_ITEMS. The rows are
 * loaded through LocalStore.getMessages. A MessagingException is logged and rethrown inside
 * WrappedException.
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

/**
 * execute reads the shared SyncState and can change it by clearing its in-progress flag, so
 * running again with the same filter may build a different date condition.
 */
class FilteredMessageQuery implements DbCallback<Message[]> {
    final LocalFolder folder;
    private final String mode;
    private final boolean includeDeleted;
    private final SyncState filter;
    private final MessageProgressListener controller;

    FilteredMessageQuery(LocalFolder folder, String mode, boolean includeDeleted,
            SyncState filter, MessageProgressListener controller) {
        this.folder = folder;
        this.mode = mode;
        this.includeDeleted = includeDeleted;
        this.filter = filter;
        this.controller = controller;
    }

    public Message[] execute(SQLiteDatabase db) {
        try {
            DebugLog.debugPrint("-----FOLDERS:"+folder.mInboxFolderId);
            // A comma after the first character selects this branch, which builds the same SQL as
            // the single-id branch and copies the returned rows into a new list.
            if(folder.mInboxFolderId.indexOf(",") > 0) {
                String[] folderIds = folder.mInboxFolderId.split(",");
                folder.open(null, Folder.OpenMode.READ_WRITE);
                ArrayList<LocalMessage> messagess = new ArrayList<LocalMessage>();
                for(int i = 0; i < folderIds.length; i++) {
                    LogHelper.info("sun", "foldId------"+folderIds[i]);
                }
                String sqlFindAllMsg = "";
                // The mode string must match exactly, leading space included; that mode ignores
                // the folder ids and includeDeleted and keeps only rows whose uid lacks ECTLOCAL,
                // while any other mode limits rows to the folder ids and, unless includeDeleted,
                // to deleted = 0.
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
        
                // The in-progress flag is cleared so its bound applies once: a nonzero last check
                // time adds date <= that time, otherwise a count above 1 asks for older rows; for
                // example count 2 and last sync time 5000 append " and date < 5000", and count 0
                // or 1 adds no bound.
                if (filter.isInProgress()) {
                    filter.setInProgress(false);
                    if (filter.getLastCheckTime() != 0) {
                        sqlFindAllMsg += " and date <= " + filter.getLastCheckTime();
                    } else if (filter.getCount() > 1) {
                        sqlFindAllMsg += " and date < " + filter.getLastSyncTime();
                    }
                } else if (filter.getCount() > 1) {
                    sqlFindAllMsg += " and date < " + filter.getLastSyncTime();
                }
        
                // Here isFinished keeps only rows whose flags text contains FLAGGED.
                if (filter.isFinished()) {
                    sqlFindAllMsg += " and flags LIKE '%FLAGGED%' ";
                }
        
                if (filter.isCancelled()) {
                    // Match the search text against subject and sender; quotes are doubled for SQL.
                    if (filter.hasAccountName()) {
                        sqlFindAllMsg += " and ( subject LIKE '%"
                                + String.valueOf(filter.getAccountName()).replace("'", "''") + "%' ";
                        sqlFindAllMsg = sqlFindAllMsg + " or sender_list LIKE '%"
                                + String.valueOf(filter.getAccountName()).replace("'", "''")
                                + "%' )";
                    }
                }
        
                // Sorting newest first and then limiting makes each page hold at most MAX_ITEMS
                // rows, and the date bounds above move the window for later pages.
                sqlFindAllMsg += " ORDER BY date DESC ";
                sqlFindAllMsg += " limit " + SyncState.MAX_ITEMS;
                
                ArrayList<LocalMessage> lms = folder.localStore.getMessages(controller, folder, sqlFindAllMsg, null, filter);
                LogHelper.info("sun","lms.size---------" + lms.size());
                for(LocalMessage msg : lms) {
                    messagess.add(msg);
                }
                // EMPTY_MESSAGE_ARRAY only supplies the element type, so an empty result comes
                // back as a zero-length array.
                return messagess.toArray(LocalStore.EMPTY_MESSAGE_ARRAY);
            }else {
                // Single-id branch: the conditions match the multi-id branch, and the store's list
                // is converted directly.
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
        
                if (filter.isInProgress()) {
                    filter.setInProgress(false);
                    if (filter.getLastCheckTime() != 0) {
                        sqlFindAllMsg += " and date <= " + filter.getLastCheckTime();
                    } else if (filter.getCount() > 1) {
                        sqlFindAllMsg += " and date < " + filter.getLastSyncTime();
                    }
                } else if (filter.getCount() > 1) {
                    sqlFindAllMsg += " and date < " + filter.getLastSyncTime();
                }
        
                if (filter.isFinished()) {
                    sqlFindAllMsg += " and flags LIKE '%FLAGGED%' ";
                }
        
                if (filter.isCancelled()) {
                    // Match the search text against subject and sender; quotes are doubled for SQL.
                    if (filter.hasAccountName()) {
                        sqlFindAllMsg += " and ( subject LIKE '%"
                                + String.valueOf(filter.getAccountName()).replace("'", "''") + "%' ";
                        sqlFindAllMsg = sqlFindAllMsg + " or sender_list LIKE '%"
                                + String.valueOf(filter.getAccountName()).replace("'", "''")
                                + "%' )";
                    }
                }
        
                sqlFindAllMsg += " ORDER BY date DESC ";
                sqlFindAllMsg += " limit " + SyncState.MAX_ITEMS;
                
                return folder.localStore.getMessages(controller, folder, sqlFindAllMsg, null, filter)
                        .toArray(LocalStore.EMPTY_MESSAGE_ARRAY);
            }
        } catch (MessagingException e) {
            LogHelper.logStackTrace("LocalStore!", e.getStackTrace());
            // execute declares no checked exception, so the failure leaves as the unchecked
            // WrappedException after its stack trace is logged.
            throw new WrappedException(e);
        }
    }

}
