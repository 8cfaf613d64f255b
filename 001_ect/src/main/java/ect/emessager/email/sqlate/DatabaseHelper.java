/*
 * Creates and opens the SQLite database behind the email store, with tables T_EMAIL, v_contacts,
 * e_mail_secretary, common_contacts and debug_con. Each constructor passes a name and version to
 * SQLiteOpenHelper and records the name in a static field. onCreate builds the tables only when
 * that recorded name is P_DB_EMAIL, while onOpen runs the same create-if-not-exists statements on
 * every open, whatever the name. onUpgrade acts on one version step only, 1 to 2, on v_contacts.
 */
package ect.emessager.email.sqlate;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so all instances share it: it holds the name given to the most recent constructor,
     * and onCreate reads that value, not a per-instance name.
     */
    private static String dbName = "" ;

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        dbName = name ;
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name) {
        // Defaults to version 2, so a file still at version 1 passes through onUpgrade on its
        // first open.
        this(context, name, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // For any other name no tables are made here; they come only from onOpen.
        if (dbName.equals("P_DB_EMAIL")) {
            // Each statement here must match its twin in onOpen, since either may create a table
            // first and create-if-not-exists never alters a table that already exists.
            db.execSQL("create table if not exists T_EMAIL (_id INTEGER primary key AUTOINCREMENT,subjet TEXT,body TEXT,sender TEXT,to_list TEXT,to_cc_list TEXT,to_bcc_list TEXT,start_time TEXT,send_time TEXT,temp_time TEXT,attachments_uris TEXT,is_encrypt_email TEXT,data1 TEXT,data2 TEXT)");

            db.execSQL("create table if not exists v_contacts (_id INTEGER primary key AUTOINCREMENT,raw_contact_id text not null,data1 text,display_name text,contact_avatar text,contact_choice text ,display_name_alt text,sort_key_alt text ,sort_key text ,data2 text,data3 text,data4 text,data5 text,sys_id text)");

            // was_seen becomes 0 when an insert leaves it out.
            db.execSQL("create table if not exists e_mail_secretary (_id INTEGER primary key AUTOINCREMENT,fetch_time text ,body text,was_seen text default 0,data1 text,data2 text,data3 text,data4 text)");

            db.execSQL("create table if not exists common_contacts (_id INTEGER primary key AUTOINCREMENT,raw_contact_id text not null,data1 text,display_name text,contact_avatar text,contact_choice text ,display_name_alt text,sort_key_alt text ,sort_key text ,group_id text ,data2 text,data3 text,data4 text,data5 text,sys_id text)");

            db.execSQL("create table if not exists debug_con (_id INTEGER primary key AUTOINCREMENT,v1 text,v2 text,v3 INTEGER,v4 text,v5 text,v6 text,v7 text)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 does anything. Example: oldVersion 1 and newVersion 2
        // set data5 to "0" in each v_contacts row whose data5 is the empty string; rows whose
        // data5 is NULL don't match "= ?" and stay NULL.
        if (oldVersion == 1
                && newVersion == 2) {
            ContentValues cv = new ContentValues();
            cv.put("data5", "0");
            db.update("v_contacts", cv, " data5 = ? ", new String[]{""});
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        //oncreat 只是初始化一次，如果数据库某个表在创建后被删除，就不能执行onCreate方法创建，这里让他每次打开时，都创建一下判断一下，没表就创建。
        db.execSQL("create table if not exists T_EMAIL (_id INTEGER primary key AUTOINCREMENT,subjet TEXT,body TEXT,sender TEXT,to_list TEXT,to_cc_list TEXT,to_bcc_list TEXT,start_time TEXT,send_time TEXT,temp_time TEXT,attachments_uris TEXT,is_encrypt_email TEXT,data1 TEXT,data2 TEXT)");

        db.execSQL("create table if not exists v_contacts (_id INTEGER primary key AUTOINCREMENT,raw_contact_id text not null,data1 text,display_name text,contact_avatar text,contact_choice text ,display_name_alt text,sort_key_alt text ,sort_key text ,data2 text,data3 text,data4 text,data5 text,sys_id text)");

        db.execSQL("create table if not exists e_mail_secretary (_id INTEGER primary key AUTOINCREMENT,fetch_time text ,body text,was_seen text default 0,data1 text,data2 text,data3 text,data4 text)");

        db.execSQL("create table if not exists common_contacts (_id INTEGER primary key AUTOINCREMENT,raw_contact_id text not null,data1 text,display_name text,contact_avatar text,contact_choice text ,display_name_alt text,sort_key_alt text ,sort_key text ,group_id text ,data2 text,data3 text,data4 text,data5 text,sys_id text)");

        db.execSQL("create table if not exists debug_con (_id INTEGER primary key AUTOINCREMENT,v1 text,v2 text,v3 INTEGER,v4 text,v5 text,v6 text,v7 text)");
    }
}
