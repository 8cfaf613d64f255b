/*
 * Stores and reads rows of the "supdate" table, one per software version keyed by the version code
 * in column vcode. Each row holds a name, a download url, two descriptions, a downloaded flag with
 * a file path, and several millisecond timestamps. saveSoftVersion creates or refreshes a
 * version's row, markDownState and updateLastNoticeTime only update a row that already exists, and
 * queryUpdateVersionInfo turns the row back into an UpdateInfo. Every method fetches its database
 * from USQLiteOption on each call. Each returns -1 or null when that database is null or the
 * version code is negative, and prints and swallows any exception.
 */
package ect.emessager.main.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.VipLog;
import ect.emessager.serve.update.UpdateInfo;
import ect.emessager.serve.utils.LogHelper;

/**
 * Description: Data access object for software update versions <br/>
 *
 */
public class SoftUpdateDao {
    public SoftUpdateDao() {

    }

    /**
     * Upserts the row for versionCode inside one transaction: it first checks whether a row with
     * that vcode exists, then updates it or inserts a new one. The update path returns the count
     * of rows changed and the insert path returns the new row id, or -1 if the insert fails; -1
     * also means no database, a negative code or an exception.
     */
    public long saveSoftVersion(Context context, int versionCode, String versionName, String url,
            String cnDesc, String enDesc) {
        long result = -1;
        SQLiteDatabase mSqliteWritable = USQLiteOption.getWritableDatabase(context);
        if (mSqliteWritable == null) {
            LogHelper.logWarn("db", "updateSoftVersion getmSqliteReadable is null");
        } else if (versionCode >= 0) {
            Cursor cursor = null;
            final ContentValues values = new ContentValues();
            try {
                mSqliteWritable.beginTransaction();
                String[] columns = new String[] {
                    "vcode"
                };
                String whereId = "vcode=?";
                String[] whereValues = new String[] {
                    String.valueOf(versionCode)
                };
                cursor = mSqliteWritable.query("supdate", columns, whereId,
                        whereValues, null, null, null);
                // Blank arguments are left out of the values, so on the update path the stored
                // column keeps its old value; saving code 5 with only a new url leaves vname and
                // both descriptions as they were.
                if (EidStore.isNotBlank(versionName)) {
                    values.put("vname", versionName);
                }
                if (EidStore.isNotBlank(url)) {
                    values.put("url", url);
                }
                if (EidStore.isNotBlank(cnDesc)) {
                    values.put("vdesc_cn", cnDesc);
                }
                if (EidStore.isNotBlank(enDesc)) {
                    values.put("vdesc_en", enDesc);
                }
                // An existing row only gets update_time refreshed, while a new row gets vcode and
                // crate_time instead, so crate_time keeps the time of the first save and this
                // method never changes it afterwards.
                if (cursor.getCount() > 0) {
                    values.put("update_time", System.currentTimeMillis());
                    result = mSqliteWritable.update("supdate", values, whereId,
                            whereValues);
                } else {
                    values.put("vcode", versionCode);
                    values.put("crate_time", System.currentTimeMillis());
                    result = mSqliteWritable.insert("supdate", null, values);
                }
                // Without this mark, endTransaction in the finally block rolls the write back,
                // which is what happens when any step above throws.
                mSqliteWritable.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The transaction is ended only when one is open, so the finally block also works
                // when an exception came before or from beginTransaction.
                if (mSqliteWritable != null && mSqliteWritable.inTransaction()) {
                    mSqliteWritable.endTransaction();
                }
                if (values.size() > 0) {
                    values.clear();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Records that a version was downloaded to path, stamping last_down_time, last_notice_time and
     * update_time with the same current time. It never inserts: if no row has this vcode nothing
     * is written and the result is 0, and a versionIsdown of 0 or less skips the write and returns
     * -1. The flag is stored as given, but queryUpdateVersionInfo counts only 1 as downloaded, so
     * passing 2 stores 2 yet later reads back as not downloaded.
     */
    public long markDownState(Context context, int versionCode, int versionIsdown, String path) {
        long result = -1;
        SQLiteDatabase mSqliteWritable = USQLiteOption.getWritableDatabase(context);
        if (mSqliteWritable == null) {
            LogHelper.logWarn("db", "updateSoftVersion getmSqliteReadable is null");
        } else if (versionCode >= 0 && versionIsdown > 0) {
            final ContentValues values = new ContentValues();
            try {
                final String whereId = "vcode=?";
                final String[] whereValues = new String[] {
                    String.valueOf(versionCode)
                };
                final long CurrentTime = System.currentTimeMillis();
                LogHelper.logInfo("softupdate", "updateSversionIsDown NoticeTime:" + CurrentTime);
                values.put("isdown", versionIsdown);
                // Unlike saveSoftVersion, path is put even when null or blank, so a null argument
                // overwrites the stored path with NULL.
                values.put("path", path);
                values.put("last_down_time", CurrentTime);
                values.put("last_notice_time", CurrentTime);
                values.put("update_time", CurrentTime);
                result = mSqliteWritable.update("supdate", values, whereId,
                        whereValues);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (values.size() > 0) {
                    values.clear();
                }
            }
        }
        return result;
    }

    /**
     * Refreshes only last_notice_time and update_time on an existing row and leaves the download
     * columns alone. It returns the number of rows changed, 0 when the version has no row, or -1
     * for a negative code or a missing database.
     */
    public long updateLastNoticeTime(Context context, int versionCode) {
        long result = -1;
        SQLiteDatabase mSqliteWritable = USQLiteOption.getWritableDatabase(context);
        if (mSqliteWritable == null) {
            LogHelper.logWarn("db", "updateSoftVersion getmSqliteReadable is null");
        } else if (versionCode >= 0) {
            final ContentValues values = new ContentValues();
            try {
                final String whereId = "vcode=?";
                final String[] whereValues = new String[] {
                    String.valueOf(versionCode)
                };
                final long CurrentTime = System.currentTimeMillis();
                LogHelper.logInfo("softupdate", "updateLastNoticeTime:" + CurrentTime);
                values.put("last_notice_time", CurrentTime);
                values.put("update_time", CurrentTime);
                result = mSqliteWritable.update("supdate", values, whereId,
                        whereValues);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (values.size() > 0) {
                    values.clear();
                }
            }
        }
        return result;
    }

    /**
     * Queries the update info for a version code.
     *
     * @return updateInfo
     */
    public UpdateInfo queryUpdateVersionInfo(Context context, int versionCode) {
        // Builds the UpdateInfo from the first row matching versionCode and passes the requested
        // code rather than the stored one; the two are equal because the row was matched on vcode.
        // Stays null for a negative code, a missing database, no matching row, or any exception
        // while reading.
        UpdateInfo result = null;
        if (versionCode >= 0) {
            Cursor cursor = null;
            try {
                if (USQLiteOption.getReadableDatabase(context) == null) {
                    LogHelper.logWarn("db", "queryUserIdentityInfo getmSqliteReadable is null");
                } else {
                    String[] columns = new String[] {
                            "vcode", "vname", "url",
                            "isdown", "path",
                            "last_down_time", "last_notice_time",
                            "vdesc_cn", "vdesc_en"
                    };
                    String whereId = "vcode=?";
                    String[] whereValues = new String[] {
                        String.valueOf(versionCode)
                    };
                    cursor = USQLiteOption.getReadableDatabase(context).query("supdate", columns,
                            whereId, whereValues, null, null, null);
                    if (cursor != null) {
                        LogHelper.logWarn("db",
                                "queryUpdateVersionInfo cursor.getCount()" + cursor.getCount());
                        if (cursor.getCount() > 0) {
                            int position = 0;
                            if (cursor.moveToPosition(position)) {
                                int versionIsdown = cursor.getInt(cursor
                                        .getColumnIndex("isdown"));
                                // Only a stored isdown of exactly 1 counts as downloaded; 0 or 2
                                // both give false.
                                boolean isNewVersionDown = (versionIsdown == 1) ? true : false;

                                long lastDownTime = cursor.getLong(cursor
                                        .getColumnIndex("last_down_time"));
                                long lastNoticeTime = cursor.getLong(cursor
                                        .getColumnIndex("last_notice_time"));

                                String cnDesc = cursor.getString(cursor
                                        .getColumnIndex("vdesc_cn"));
                                String enDesc = cursor.getString(cursor
                                        .getColumnIndex("vdesc_en"));

                                result = new UpdateInfo(
                                        versionCode,
                                        cursor.getString(cursor
                                                .getColumnIndex("vname")),
                                        cursor.getString(cursor.getColumnIndex("url")),
                                        isNewVersionDown, cursor.getString(cursor
                                                .getColumnIndex("path")),
                                        lastDownTime, lastNoticeTime, cnDesc, enDesc);
                            }

                            // More than one row for a code is only logged, and the first row has
                            // already been used for the result.
                            if (cursor.getCount() > 1) {
                                VipLog.logError("vip",
                                        "queryUpdateVersionInfo cursor.getCount more 1");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

}
