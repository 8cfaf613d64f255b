/*
 * Content provider over the common_contacts table of the P_DB_EMAIL database, reached through
 * DatabaseHelper. Each data method rebuilds the helper if it is null, opens the database into the
 * shared database field and closes both in finally. The exception is a query that returns a
 * cursor, which leaves them open for that cursor. query, insert, delete and update are
 * synchronized on the provider, and Java locks are reentrant, so insert can call update. Rows are
 * matched by data1, and data5 holds a comma-separated list that insert extends instead of adding a
 * second row for the same data1.
 */
package ect.emessager.email.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ect.emessager.email.sqlate.DatabaseHelper;

public class EMailCommonContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri
            .parse("content://ect.emessager.email.emailcommoncontact/common_contacts");

    private DatabaseHelper dbHelper = null;

    private SQLiteDatabase database = null;

    /**
     * Static, so every instance shares it. delete resets it to -1 when it removes no rows.
     */
    private static int filterType = -1;

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
        return true;
    }

    /**
     * Returns all common_contacts rows ordered by data1, whatever projection, selection and sort
     * order are passed. The cursor is positioned on the first row and registered for change
     * notifications on uri.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = null;
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(getContext(), "P_DB_EMAIL");
            }
            database = dbHelper.getReadableDatabase();
            cursor = database.query("common_contacts", null, null, null, null, null,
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
            // A returned cursor still reads through the database, so the database and helper are
            // closed only when no cursor is handed back.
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
            cursor = database.rawQuery("select * from COMMON_CONTACTS where data1 = ?",
                    new String[] {
                        String.valueOf(values.get("data1"))
                    });
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    // A missing data5 value on an existing data1 throws here and is caught, so
                    // insert returns null.
                    if (cursor.getString(cursor.getColumnIndex("data5")).contains(
                            values.get("data5").toString())) {
                        return Uri.withAppendedPath(CONTENT_URI, "0");
                    } else if (!cursor.getString(cursor.getColumnIndex("data5")).contains(
                            values.get("data5").toString())) {
                        String data5 = values.get("data5").toString();
                        values.remove("data5");
                        values.put("data5", cursor.getString(cursor.getColumnIndex("data5")) + ","
                                + data5);
                        update(uri, values, " data1 = ? ", new String[] {
                            (String)values.get("data1")
                        });
                        result = Uri.withAppendedPath(CONTENT_URI,
                                cursor.getString(cursor.getColumnIndex("_id")));
                        getContext().getContentResolver().notifyChange(result, null);
                        return result;
                    }
                } else if (cursor.getCount() == 0) {
                    // SQLiteDatabase.insert returns -1 on failure, so only a real row id yields a
                    // URI.
                    long rowId = database.insert("common_contacts", null, values);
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
            // The caller's ContentValues are emptied on every path, including success.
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
            cursor = database.query("common_contacts", null, selection,
                    selectionArgs, null, null, null);
            if (cursor == null) {
                return count;
            }
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            count = database.delete("common_contacts", selection, selectionArgs);
            if (count > 0) {
                return count;
            }
            // Reached only when nothing was deleted. The count of 0 is returned after the filter
            // type is reset.
            EMailCommonContentProvider.setFilterType(-1);
            values.clear();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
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
            count = database.update("common_contacts", values, selection, selectionArgs);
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
     * Sets the static filter type shared by all instances.
     */
    public static void setFilterType(int filterType) {
        EMailCommonContentProvider.filterType = filterType;
    }
}
