/*
 * Reads and writes the T_EMAIL table of the P_DB_EMAIL database through a process-wide singleton.
 * getInstance stores the given Context in a static field that the insert, delete, update and query
 * methods later use, so it has to be called before them. Each operation builds a fresh
 * DatabaseHelper, opens the database, runs one statement and closes everything in finally, so no
 * connection outlives a call. Exceptions are logged through LogHelper and come back as false, null
 * or an empty list instead of being thrown.
 */
package ect.emessager.email.sqlate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import ect.emessager.email.BO.TEMailBO;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.SettingsHolder;

import java.util.ArrayList;

public class PublicDataOperate {

    private static PublicDataOperate instance ;
    /**
     * Replaced on every getInstance call, so all callers share the latest Context.
     */
    private static Context context ;
    /**
     * Set each time isEmailCountExceeded runs; no other method reads it.
     */
    private SettingsHolder settings = null ;

    private PublicDataOperate(){}
    public static PublicDataOperate getInstance(Context c){
        context = c ;

        // Built on the first call and reused after that; only the context changes.
        if(instance == null){
            instance = new PublicDataOperate();
        }
        return instance;
    }

    // Returns false once the row was inserted or on error, true if the insert was rejected.
    public boolean insertEmail(ContentValues cv) {
        SQLiteDatabase sdb = null;
        DatabaseHelper helper = null;
        try {
            // The name-only constructor opens at version 2, and the name P_DB_EMAIL lets onCreate
            // build the tables.
            helper = new DatabaseHelper(context,"P_DB_EMAIL");
            sdb = helper.getWritableDatabase();

            // SQLiteDatabase.insert returns -1 when the insert fails and the new row id otherwise,
            // so rows > -1 means the row was stored.
            long rows = -1;
            rows = sdb.insert("T_EMAIL", null, cv);

            if (rows > -1) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogHelper.logException("sqlite", "", e);
        }finally {
            if(helper != null){
                helper.close();
            }

            if(sdb != null){
                sdb.close();
            }
        }
        return false;
    }

    // Returns true while more emails may be stored; shows a toast and returns false once the limit is reached.
    public boolean isEmailCountExceeded(Context context , TEMailBO bo){
        SQLiteDatabase sdb = null;
        DatabaseHelper helper = null;
        Cursor cursor = null ;
        try {
            // Uses the context argument, which shadows the static field, not the one given to
            // getInstance.
            helper = new DatabaseHelper(context,"P_DB_EMAIL");
            sdb = helper.getReadableDatabase();
            // Every row is loaded only so that cursor.getCount() gives the number of stored
            // emails.
            cursor = sdb.rawQuery("select * from T_EMAIL" ,null);

            // The third entry of MailApp.getSpIntArray() picks the settings preset whose
            // limitCount sets the limit.
            settings = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[2]) ;
            // Falls back to 2 when the preset's limitCount is 0. Example: limitCount 0 with 2 rows
            // stored and bo null gives 2 >= 2, so the toast shows and false returns; limitCount 5
            // with the same 2 rows returns true.
            int maxCount = 2 ;
            if (settings.getSettings().limitCount != 0)
                maxCount = settings.getSettings().limitCount ;

            // The limit applies only when bo is null; with a TEMailBO passed, the method returns
            // true whatever the row count, unless an exception occurs.
            if (maxCount != 0 && bo == null && cursor.getCount() >= maxCount ) {
                Toast.makeText(context, R.string.time_email_count, 2000).show();
                return false ;
            }
            return true ;
        } catch (Exception e) {
            LogHelper.logException("sqlite", "", e);
        }finally {
            if(helper != null){
                helper.close();
            }

            if(sdb != null){
                sdb.close();
            }

            if(cursor != null){
                cursor.close();
            }
        }
        // Reached only after an exception, so a failed query blocks the same way a full store
        // does.
        return false ;
    }

    /**
     * Returns true only when at least one T_EMAIL row was deleted; no match or an exception gives
     * false, and a null selection deletes every row.
     */
    public boolean deleteEmails(String selection ,String[] selectionArgs ){
        SQLiteDatabase sdb = null;
        DatabaseHelper helper = null;
        try {
            helper = new DatabaseHelper(context,"P_DB_EMAIL");
            sdb = helper.getWritableDatabase();

            int rows = sdb.delete("T_EMAIL", selection, selectionArgs) ;
            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogHelper.logException("sqlite", "", e);
        }finally {
            if(helper != null){
                helper.close();
            }

            if(sdb != null){
                sdb.close();
            }
        }
        return false ;
    }

    /**
     * Applies cv to the matching T_EMAIL rows; true only when at least one row changed, false when
     * none matched or an exception occurred. A null selection updates every row.
     */
    public boolean updateEmails(ContentValues cv ,String selection ,String[] selectionArgs){
        SQLiteDatabase sdb = null;
        DatabaseHelper helper = null;
        try {
            helper = new DatabaseHelper(context,"P_DB_EMAIL");
            sdb = helper.getWritableDatabase();

            int rows = sdb.update("T_EMAIL", cv, selection, selectionArgs) ;

            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogHelper.logException("sqlite", "", e);
        }finally {
            if(helper != null){
                helper.close();
            }

            if(sdb != null){
                sdb.close();
            }
        }
        return false ;
    }

    /**
     * Builds a TEMailBO for each matching row but keeps only the last one built, so with several
     * matches the result is the last row in cursor order, which no ORDER BY fixes; returns null
     * when nothing matches or an exception occurs.
     */
    public TEMailBO queryEmail(String selection, String... selectionArgs){
        SQLiteDatabase sdb = null;
        DatabaseHelper helper = null;
        Cursor cursor = null ;
        TEMailBO bo = null ;

        try {
            helper = new DatabaseHelper(context,"P_DB_EMAIL");
            sdb = helper.getReadableDatabase();
            cursor = sdb.query("T_EMAIL", null, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                bo = new TEMailBO();
                // getColumnIndex returns -1 for an unknown name and getString then throws, so each
                // name here must match the CREATE statement in DatabaseHelper exactly.
                bo.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                bo.setSubjet(cursor.getString(cursor.getColumnIndex("subjet")));
                bo.setBody(cursor.getString(cursor.getColumnIndex("body")));
                bo.setSender(cursor.getString(cursor.getColumnIndex("sender")));
                bo.setIs_encrypt_email(cursor.getString(cursor.getColumnIndex("is_encrypt_email")));
                bo.setTo_list(cursor.getString(cursor.getColumnIndex("to_list")));

                bo.setTo_cc_list(cursor.getString(cursor.getColumnIndex("to_cc_list")));
                bo.setTo_bcc_list(cursor.getString(cursor.getColumnIndex("to_bcc_list")));
                bo.setStart_time(cursor.getString(cursor.getColumnIndex("start_time")));
                bo.setSend_time(cursor.getString(cursor.getColumnIndex("send_time")));

                bo.setTemp_time(cursor.getString(cursor.getColumnIndex("temp_time")));
                bo.setAttachments_uris(cursor.getString(cursor.getColumnIndex("attachments_uris")));
                bo.setData1(cursor.getString(cursor.getColumnIndex("data1")));
                bo.setData2(cursor.getString(cursor.getColumnIndex("data2")));
            }
        } catch (Exception e) {
            LogHelper.logException("sqlite", "", e);
        }finally {
            if(helper != null){
                helper.close();
            }

            if(sdb != null){
                sdb.close();
            }

            if(cursor != null){
                cursor.close();
            }
        }

        return bo ;
    }

    // Reads only the first row of the sorted result.
    public ArrayList<TEMailBO> queryEmailsSorted(SortDate sd){
        SQLiteDatabase sdb = null;
        DatabaseHelper helper = null;
        Cursor cursor = null ;
        TEMailBO bo = null ;
        ArrayList<TEMailBO> boList = new ArrayList<TEMailBO>();

        try {
            helper = new DatabaseHelper(context,"P_DB_EMAIL");
            sdb = helper.getReadableDatabase();
            // send_time is TEXT, so the sort compares strings, not dates; a null sd throws at the
            // switch, and the catch turns that into an empty list.
            String sql = "";
            switch (sd) {
                case DESC:
                    sql ="select * from T_EMAIL order by send_time desc " ;
                    break ;
                case ASC:
                    sql = "select * from T_EMAIL order by send_time asc " ;
                    break ;
            }
            cursor = sdb.rawQuery(sql,null);
            // An if, not a loop: the list holds at most one TEMailBO, the highest send_time text
            // for DESC or the lowest for ASC, and stays empty when the table has no rows.
            if (cursor.moveToNext()) {
                bo = new TEMailBO();
                bo.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                bo.setSubjet(cursor.getString(cursor.getColumnIndex("subjet")));
                bo.setBody(cursor.getString(cursor.getColumnIndex("body")));
                bo.setSender(cursor.getString(cursor.getColumnIndex("sender")));
                bo.setTo_list(cursor.getString(cursor.getColumnIndex("to_list")));

                bo.setTo_cc_list(cursor.getString(cursor.getColumnIndex("to_cc_list")));
                bo.setTo_bcc_list(cursor.getString(cursor.getColumnIndex("to_bcc_list")));
                bo.setStart_time(cursor.getString(cursor.getColumnIndex("start_time")));
                bo.setSend_time(cursor.getString(cursor.getColumnIndex("send_time")));

                bo.setTemp_time(cursor.getString(cursor.getColumnIndex("temp_time")));
                bo.setAttachments_uris(cursor.getString(cursor.getColumnIndex("attachments_uris")));
                bo.setIs_encrypt_email(cursor.getString(cursor.getColumnIndex("is_encrypt_email")));
                bo.setData1(cursor.getString(cursor.getColumnIndex("data1")));
                bo.setData2(cursor.getString(cursor.getColumnIndex("data2")));

                boList.add(bo);
            }
        } catch (Exception e) {
            LogHelper.logException("sqlite", "", e);
        }finally {
            if(helper != null){
                helper.close();
            }

            if(sdb != null){
                sdb.close();
            }

            if(cursor != null){
                cursor.close();
            }
        }

        return boList ;
    }

    /**
     * Sort direction for queryEmailsSorted, turned into desc or asc on send_time.
     */
    public enum SortDate {
        DESC,
        ASC
    }
}
