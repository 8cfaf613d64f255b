/*
 * Finds a folder's row in the folders table and passes its columns to LocalFolder.open, or creates
 * the folder when no row matches. The lookup depends on folder.mName. A real name matches by name.
 * The name "NONE" merges INBOX, OUTBOX and the sent mailbox into one combined folder. A null name
 * matches by folder.mInboxFolderId. For the combined folder, the ids of the matched rows are
 * joined with commas and become its id list, while the other columns come from the INBOX row. The
 * message queries in this package place that list in their folder_id IN clauses.
 */
package ect.emessager.email.mail.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ect.emessager.email.ComposeHelper;
import ect.emessager.email.mail.Folder.FolderType;
import ect.emessager.email.mail.Folder.OpenMode;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalStore.LocalFolder;
import ect.emessager.email.mail.store.LockableDatabase.WrappedException;
import ect.emessager.email.util.DebugLog;

class FolderOpener implements DbCallback {
    final LocalFolder folder;
    private final Context context;
    private final OpenMode openMode;

    FolderOpener(LocalFolder folder, Context context, OpenMode openMode) {
        super();
        this.folder = folder;
        this.context = context;
        this.openMode = openMode;
    }

    /**
     * Always returns null, since the work is done on folder's state; column positions 0 to 13
     * follow LocalStore.GET_FOLDER_COLS, and the l_ locals hold the INBOX values for the combined
     * folder.
     */
    public Void execute(SQLiteDatabase db) {
        Cursor cursor = null;
        String l_ShowInboxInfo = null;
        String l_ShowAllInfo = null;
        String l_ShowOutboxInfo = null;
        String l_Name = "";
        long l_lastUid = -1;
        long l_lastUpdatedTime = -1;
        int l_unreadMessageCount = -1;
        int l_visibleLimit = -1;
        int l_status = -1;
        int l_initMode = -1;
        String l_lastUidSay = null;
        int l_prefId = -1;
        String l_Type = null;
        try {
            String sqlFindAllMsg = ("SELECT " + LocalStore.GET_FOLDER_COLS + " FROM folders ");
            try {
                /*
                 * Reopen the database if it has been closed.
                 */
                if (!db.isOpen()) {
                    folder.localStore.database.open();
                }
                if (folder.mName != null && !folder.mName.equals("NONE")) {
                    cursor = db.rawQuery(sqlFindAllMsg + "where folders.name = ?",
                            new String[] {
                                folder.mName
                            });
                } else if(folder.mName != null && folder.mName.equals("NONE")) {
                    // The three names are bound as query parameters; the sent mailbox name comes
                    // from ComposeHelper.SENT_MAILBOX.
                    cursor = db.rawQuery(sqlFindAllMsg + " where folders.name in (?,?,?)" ,
                            new String[] {
                         "INBOX", "OUTBOX", ComposeHelper.SENT_MAILBOX
                     });
                }else {
                    cursor = db.rawQuery(sqlFindAllMsg + "where folders.id = ?",
                            new String[] {
                                folder.mInboxFolderId
                            });
                }
                if(folder.mName == null){
                    DebugLog.debugPrint("NAME_ISNULL:"+(sqlFindAllMsg + " where folders.id = "+folder.mInboxFolderId));
                }else if(!folder.mName.equals("NONE")){
                    DebugLog.debugPrint("NAME_NOT_ISNULL:"+(sqlFindAllMsg + " where folders.name = '"+folder.mName+"'"));
                }
                
                // Every returned row is visited: positive ids of the three folders are appended,
                // each followed by a comma, and only the INBOX row fills the locals, with its name
                // replaced by NONE; for example INBOX 3, OUTBOX 5 and sent 7 give "3,5,7,".
                if (folder.mName != null && folder.mName.equals("NONE")) {
                    String FOLDER_IDS = "";
                    for (int ids = 0;ids < cursor.getCount(); ids++) {
                        cursor.moveToPosition(ids);
                        if(cursor.getString(1).toString().equals("INBOX") || cursor.getString(1).toString().equals("OUTBOX") || cursor.getString(1).toString().equals(ComposeHelper.SENT_MAILBOX)) {
                            int FOLDERID = cursor.getInt(0);
                            if(FOLDERID > 0) {
                                FOLDER_IDS += FOLDERID+",";
                            }
                        }
                        if(cursor.getString(1).toString().equals("INBOX")) {
                            l_Name = "NONE";
                            l_visibleLimit = cursor.getInt(2);
                            l_status = cursor.getInt(3);
                            l_lastUid = cursor.getLong(4);
                            l_ShowAllInfo = cursor.getString(5);
                            l_ShowInboxInfo = cursor.getString(6);
                            l_lastUpdatedTime = cursor.getLong(7);
                            l_unreadMessageCount = cursor.getInt(8);
                            l_prefId = cursor.getInt(9);
                            l_initMode = cursor.getInt(10);
                            l_ShowOutboxInfo = cursor.getString(11);
                            l_lastUidSay = cursor.getString(12);
                            l_Type = cursor.getString(13);
                        }
                    }
                    // Drops the trailing comma, so "3,5,7," becomes "3,5,7".
                    FOLDER_IDS = FOLDER_IDS.substring(0, FOLDER_IDS.length() -1);
                    DebugLog.debugPrint("FOLDER_IDS:"+FOLDER_IDS);
                    folder.open(FOLDER_IDS, l_Name,l_visibleLimit , l_status, l_lastUid, l_ShowAllInfo, l_ShowInboxInfo, l_lastUpdatedTime, l_unreadMessageCount, l_prefId, l_initMode, l_ShowOutboxInfo, l_lastUidSay, l_Type);
                }else{
                    // Only the first matching row is used, and an id of 0 or less leaves the
                    // folder neither opened nor created.
                    if (cursor.moveToFirst()) {
                        int FOLDERID = cursor.getInt(0);
                        DebugLog.debugPrint("FOLDERID:"+FOLDERID);
                        if(FOLDERID > 0) {
                            folder.open(FOLDERID+"", cursor.getString(1), cursor.getInt(2),cursor.getInt(3), cursor.getLong(4), cursor.getString(5),cursor.getString(6), cursor.getLong(7), cursor.getInt(8),cursor.getInt(9), cursor.getInt(10), cursor.getString(11),cursor.getString(12), cursor.getString(13));
                        }
                    } else {
                        // When no row matches, the folder is created as a message-holding folder
                        // and then opened through the context-based open with the caller's mode.
                        String message = "Creating folder " + folder.getName()
                                + " with existing id " + folder.getId();
                        Log.w("ECT_EMAIL", message);
                        FolderType folderType = FolderType.HOLDS_MESSAGES;
                        folder.create(folderType);
                        folder.open(context, openMode);
                    }
                }
            } finally {
                // The cursor is closed on every path, including exceptions thrown while reading
                // it.
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (MessagingException me) {
            // execute declares no checked exception, so WrappedException must be unchecked; only
            // MessagingException leaves this method.
            throw new WrappedException(me);
        } catch (Exception e) {
            // any other failure leaves the folder unopened
        }
        return null;
    }
}
