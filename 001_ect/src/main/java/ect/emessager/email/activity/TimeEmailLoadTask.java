/*
 * Reads every row of T_EMAIL from the P_DB_EMAIL database. When at least one row exists, it starts
 * MailService with the T_EMAIL action. It then sets a TimeEmailAdapter over the cursor on the
 * activity's list, passes the helper to the activity as listDb and sends an empty message through
 * uiHandler. Any exception is logged under the "Sqlite" tag.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import ect.emessager.email.service.MailService;
import ect.emessager.email.sqlate.DatabaseHelper;
import ect.emessager.email.util.LogHelper;

class TimeEmailLoadTask implements Runnable {

    final TimeEmail timeEmailActivity;

    TimeEmailLoadTask(TimeEmail timeemail) {
        super();
        timeEmailActivity = timeemail;
    }

    public void run() {
        DatabaseHelper database;
        SQLiteDatabase db;
        database = null;
        db = null;
        // Records whether the cursor reached an adapter, and the finally block uses it to decide
        // the cleanup.
        boolean adapterSet = false;
        try {
            database = new DatabaseHelper(timeEmailActivity.context, "P_DB_EMAIL");
            db = database.getReadableDatabase();
            Cursor cur = db.rawQuery("select * from T_EMAIL", null);
            // On an empty cursor moveToFirst returns false, which the count check below does not
            // depend on.
            cur.moveToFirst();
            
            // An empty table starts no service but still gets an adapter, so the list shows zero
            // rows.
            if(cur.getCount() != 0) {
                Intent in1 = new Intent();
                in1.setClass(timeEmailActivity.context, MailService.class);
                in1.setAction("ect.emessager.email.intent.action.T_EMAIL");
                timeEmailActivity.startService(in1);
            }
            
            timeEmailActivity.emailList.setAdapter(new TimeEmailAdapter(timeEmailActivity, timeEmailActivity.context, cur));
            adapterSet = true;
            // From here the activity owns the helper and keeps it open for as long as the
            // adapter's cursor is in use.
            timeEmailActivity.listDb = database;
            // The message goes out last, after the adapter and listDb are in place.
            Message msg = timeEmailActivity.uiHandler.obtainMessage();
            timeEmailActivity.uiHandler.sendMessage(msg);
        } catch (Exception e) {
            LogHelper.logException("Sqlite", "", e);
        } finally {
            // The helper and the database are closed here only when no adapter holds the cursor;
            // otherwise TimeEmail closes them with the cursor.
            if (!adapterSet) {
                if (database != null)
                    database.close();
                if (db != null)
                    db.close();
            }
        }
    }
}
