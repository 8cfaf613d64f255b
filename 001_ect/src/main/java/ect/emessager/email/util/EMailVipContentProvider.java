/*
 * Content provider over the v_contacts table of P_DB_EMAIL. Rows are matched by data1, and data5
 * holds a comma-separated list that insert extends rather than adding a duplicate data1 row.
 * delete reads the static filterType that callers set beforehand. Type 2 strips ",0" and then "0"
 * from data5, type 3 strips ",1" and "1", and the rows are deleted only when nothing is left. Any
 * other type deletes outright. Each data method is synchronized, rebuilds the helper if it is
 * null, and closes the database and helper in finally, except a query that returns a cursor.
 */
package ect.emessager.email.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ect.emessager.email.sqlate.DatabaseHelper;

public class EMailVipContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri
            .parse("content://ect.emessager.email.emailvipcontact/v_contacts");

    private DatabaseHelper dbHelper = null;

    private SQLiteDatabase database = null;

    /**
     * Static and shared by every instance. Callers set it before delete, which reads it and then
     * resets it to -1.
     */
    private static int filterType = -1;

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
                dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
            }
            database = dbHelper.getReadableDatabase();
            cursor = database.query("v_contacts", null, null, null, null, null,
                    " data1 ");
            if (cursor == null) {
                return null;
            }
            cursor.moveToFirst();
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } finally {
            // The database and helper stay open when a cursor is returned, since the cursor reads
            // through them.
            if (cursor == null && database != null) {
                database.close();
            }
            if (cursor == null && dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        Cursor cursor = null;
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
            }
            database = dbHelper.getWritableDatabase();
            cursor = database.rawQuery("select * from v_contacts where data1 = ?",
                    new String[] {
                        String.valueOf(values.get("data1"))
                    });
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    if (cursor.getString(cursor.getColumnIndex("data5")).contains(
                            values.get("data5").toString())) {
                        return Uri.withAppendedPath(CONTENT_URI, "0");
                    } else if (!cursor.getString(cursor.getColumnIndex("data5")).contains(
                            values.get("data5").toString())) {
                        String data5 = values.get("data5").toString();
                        values.remove("data5");
                        values.put("data5", cursor.getString(cursor.getColumnIndex("data5")) + ","
                                + data5);
                        // update is synchronized on this same provider, and Java locks are
                        // reentrant, so the call does not block.
                        update(uri, values, " data1 = ? ", new String[] {
                            (String)values.get("data1")
                        });
                        result = Uri.withAppendedPath(CONTENT_URI,
                                cursor.getString(cursor.getColumnIndex("_id")));
                        getContext().getContentResolver().notifyChange(result, null);
                        return result;
                    }
                } else if (cursor.getCount() == 0) {
                    long rowId = database.insert("v_contacts", null, values);
                    if (rowId > 0) {
                        result = Uri.withAppendedPath(CONTENT_URI, rowId + "");
                        getContext().getContentResolver().notifyChange(result, null);
                        return result;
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
            if (dbHelper != null) {
                dbHelper.close();
            }
            // The caller's ContentValues are emptied on every path.
            values.clear();
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        Cursor cursor = null;
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
            }
            database = dbHelper.getWritableDatabase();
            cursor = database.query("v_contacts", null, selection,
                    selectionArgs, null, null, null);
            if (cursor == null) {
                return count;
            }
            // With no matching row, reading data5 under type 2 or 3 throws, so delete returns 0.
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            // Type 2 example: "1,0" loses ",0" and then any remaining "0", giving "1", which is
            // written back. A data5 of "0" becomes empty, so the rows are deleted instead.
            if (EMailVipContentProvider.getFilterType() == 2) {
                String data5 = cursor.getString(cursor.getColumnIndex("data5")).replace(",0", "")
                        .replace("0", "");
                // If the delete removes nothing, execution falls through and update writes the
                // empty data5.
                if ("".equals(data5)) {
                    count = database.delete("v_contacts", selection, selectionArgs);
                    if (count > 0) {
                        return count;
                    }
                }
                values.put("data5", data5);
                count = update(uri, values, selection, selectionArgs);
            } else if (EMailVipContentProvider.getFilterType() == 3) {
                // Type 3 does the same for "1": "0,1" becomes "0" and is written back.
                String data5 = cursor.getString(cursor.getColumnIndex("data5")).replace(",1", "")
                        .replace("1", "");
                if ("".equals(data5)) {
                    count = database.delete("v_contacts", selection, selectionArgs);
                    if (count > 0) {
                        return count;
                    }
                }
                values.put("data5", data5);
                count = update(uri, values, selection, selectionArgs);
            } else {
                // Any other filter type, including the reset value -1, deletes the matching rows
                // outright.
                count = database.delete("v_contacts", selection, selectionArgs);
                if (count > 0) {
                    return count;
                }
            }
            // The filter type is also reset in finally, so it never outlasts this call.
            EMailVipContentProvider.setFilterType(-1);
            values.clear();
            cursor.close();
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
            if (cursor != null) {
                cursor.close();
            }
            EMailVipContentProvider.setFilterType(-1);
        }
        return count;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
            }
            database = dbHelper.getWritableDatabase();
            count = database.update("v_contacts", values, selection, selectionArgs);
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

    /**
     * Read by delete to choose between stripping data5 and deleting rows.
     */
    public static int getFilterType() {
        return filterType;
    }

    /**
     * Takes effect for the next delete on any instance, since the field is static.
     */
    public static void setFilterType(int filterType) {
        EMailVipContentProvider.filterType = filterType;
    }
}
