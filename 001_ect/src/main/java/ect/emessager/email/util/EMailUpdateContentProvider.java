/*
 * Content provider over the debug_con table of P_DB_EMAIL, with inserts keyed by v2. insert adds a
 * row only when no row has the same v2, and query returns the rows whose v3 is 0 ordered by v2.
 * update and delete act on the caller's selection. The four data methods are synchronized on the
 * provider, share the database field, and rebuild the helper if it is null.
 */
package ect.emessager.email.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ect.emessager.email.MailApp;
import ect.emessager.email.sqlate.DatabaseHelper;

/**
 * Backs debug_con in the P_DB_EMAIL database. Each call, except a query that returns a cursor,
 * closes the database and its helper in finally.
 */
public class EMailUpdateContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri
            .parse("content://ect.emessager.email.emailupdatecontact/debug_con");

    private DatabaseHelper dbHelper = null;

    private SQLiteDatabase database = null;

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
            }
            database = dbHelper.getWritableDatabase();
            count = database.delete("debug_con", selection, selectionArgs);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri uriResult = null;
        Cursor cursor = null;
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
            }
            database = dbHelper.getWritableDatabase();
            cursor = database.rawQuery("select * from debug_con where v2 = ?",
                    new String[] {
                        String.valueOf(values.get("v2"))
                    });
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                } else if (cursor.getCount() == 0) {
                    LogHelper.info("eCloud", "新增联系人");
                    long rowId = database.insert("debug_con", null, values);
                    // SQLiteDatabase.insert returns -1 on failure, so only a positive row id is
                    // reported.
                    if (rowId > 0) {
                        uriResult = Uri.withAppendedPath(CONTENT_URI, rowId + "");
                        getContext().getContentResolver().notifyChange(uriResult, null);
                        return uriResult;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
            // The caller's ContentValues are emptied on every path.
            values.clear();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = null;
        try {
            if (dbHelper == null) {
                // Here the helper is rebuilt from the application object returned by
                // MailApp.getApp rather than from getContext.
                dbHelper = new DatabaseHelper(MailApp.getApp(), "P_DB_EMAIL");
            }
            database = dbHelper.getReadableDatabase();
            cursor = database.query("debug_con", null, " v3 = 0 ", null, null, null, "v2");
            if (cursor == null) {
                return null;
            }
            LogHelper.info("eCloud", "查询的联系人数------------" + cursor.getCount());
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } finally {
            // Only a failed query closes the database and helper, because a returned cursor needs
            // them open.
            if (cursor == null) {
                if (database != null) {
                    database.close();
                }
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
        }
        return null;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
            }
            database = dbHelper.getWritableDatabase();
            count = database.update("debug_con", values, selection, selectionArgs);
            if (count > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (database != null) {
                database.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return count;
    }
}
