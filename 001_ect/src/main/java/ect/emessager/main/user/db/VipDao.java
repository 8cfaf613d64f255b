/*
 * Persists a user's membership record in table "uv" and the feature entries for that membership
 * type in table "ptfc", and reads both back. The two save methods write the record and the feature
 * rows inside one transaction. They then ask VipManager to reload its info and function map, and
 * queryVipInfo and queryVipFunctions are the readers for the same tables. Three of the record's
 * columns, uv2, uv3 and uv7, pass through AesUtil.encrypt on write and AesUtil.decrypt on read,
 * while the others are stored as plain values. Exceptions are printed and swallowed rather than
 * passed to the caller.
 */
package ect.emessager.main.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.main.user.VipLog;
import ect.emessager.main.user.model.VipInfo;
import ect.emessager.main.user.vip.VipFunction;
import ect.emessager.main.user.vip.VipHelper;
import ect.emessager.main.user.vip.VipManager;
import ect.emessager.serve.utils.AesUtil;
import ect.emessager.serve.utils.LogHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class VipDao {
    public VipDao() {

    }

    /**
     * Inserts a new "uv" row for userId and one "ptfc" row per function without checking for
     * existing rows; updateUserVip is the path that matches existing rows. Afterwards it clears
     * the first-get flag through VipHelper. The result is the value of the last function insert,
     * or -1 when info is null, the list is empty or the database is missing. userId must be a
     * decimal integer string because it is parsed into uv1.
     */
    public long saveUserVip(Context context, String userId, VipInfo info, LinkedList<VipFunction> functionList) {
        long result = -1;
        SQLiteDatabase mSqliteWritable = USQLiteOption.getWritableDatabase(context);
        // functionList must be non-null, and an empty list returns -1 before any row, including
        // the "uv" row, is written.
        if (info == null || functionList.size() <= 0) {
            return result;
        }
        DatabaseUtils.InsertHelper ih = null;
        try {
            if (mSqliteWritable == null) {
                LogHelper.logWarn("db", "saveUserIdentity mSqliteWritable is null");
                return result;
            }
            int vipType = info.vipType;
            mSqliteWritable.beginTransaction();
            final ContentValues values = new ContentValues();
            // vipType and vipState are turned into strings before encryption, so queryVipInfo has
            // to decrypt them and then parse them back with Integer.parseInt.
            values.put("uv2", AesUtil.encrypt(String.valueOf(vipType)));
            values.put("uv3", AesUtil.encrypt(info.vipDate));
            values.put("uv7", AesUtil.encrypt(String.valueOf(info.vipState)));
            values.put("uv8", info.updateTime);
            // isValid must be a numeric string and is stored as an int, so "1" becomes 1. A
            // non-numeric value throws before setTransactionSuccessful, so nothing from this call
            // is kept.
            values.put("uv9", Integer.parseInt(info.isValid));
            values.put("uv10", info.validTime);
            values.put("uv4", String.valueOf(info.level));
            values.put("uv5", String.valueOf(info.credit));
            values.put("uv6", info.emoney);
            values.put("uv1", Integer.parseInt(userId));
            result = mSqliteWritable.insert("uv", null, values);
            if (values.size() > 0) {
                values.clear();
            }
            // insert the vip function rows.
            ih = new DatabaseUtils.InsertHelper(mSqliteWritable, "ptfc");
            // Column indexes are looked up once and reused for every row. prepareForInsert clears
            // the bindings on each pass, so one function's values do not carry into the next.
            final int ptfc1ColIdx = ih.getColumnIndex("ptfc1");
            final int ptfc2ColIdx = ih.getColumnIndex("ptfc2");
            final int ptfc3ColIdx = ih.getColumnIndex("ptfc3");
            final int ptfc4ColIdx = ih.getColumnIndex("ptfc4");
            final int ptfc5ColIdx = ih.getColumnIndex("ptfc5");
            LogHelper.logInfo("vip", "addUserVipServe...vipType:" + vipType);
            for (VipFunction pf : functionList) {
                ih.prepareForInsert();
                // Every function row gets the membership type in ptfc1, the column
                // queryVipFunctions later filters on.
                ih.bind(ptfc1ColIdx, vipType);
                ih.bind(ptfc2ColIdx, pf.vipServeId);
                ih.bind(ptfc3ColIdx, pf.isEnable);
                ih.bind(ptfc4ColIdx, pf.limitCount);
                ih.bind(ptfc5ColIdx, pf.disposeType);
                result = ih.execute();
            }
            // Success is marked before the three calls below. An exception from them is still
            // caught, but endTransaction then commits the writes. Those calls run while the
            // transaction is still open.
            mSqliteWritable.setTransactionSuccessful();
            // refresh vipinfo vipfunction in VipManager.
            VipManager.loadVipInfo(context);
            VipManager.loadVipFunctionMap(context);
            // set isFirstGetVip to false.
            VipHelper.setFirstGetVip(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The helper is closed before the transaction ends. endTransaction runs only when a
            // transaction is open, which also covers the early return for a missing database.
            if (ih != null) {
                ih.close();
            }
            if (mSqliteWritable != null && mSqliteWritable.inTransaction()) {
                mSqliteWritable.endTransaction();
            }
        }
        return result;
    }


    /** Description: update the user's vip info and vip functions in the tables<br/>
     *
     * @return the result of the last insert or update */
    public long updateUserVip(Context context, String userId, VipInfo info, LinkedList<VipFunction> functionList) {
        // Unlike saveUserVip, each row is first looked up and then updated or inserted: the "uv"
        // row by uv1 equal to userId, and each function row by ptfc2 alone. A function id already
        // stored under another membership type is therefore moved to the new type rather than
        // duplicated. Returns -1 when the database is missing, info is null or the list is empty,
        // and otherwise the last update count or insert row id. It does not change VipHelper's
        // first-get flag.
        long result = -1;
        SQLiteDatabase mSqliteWritable = USQLiteOption.getWritableDatabase(context);
        if (mSqliteWritable == null) {
            LogHelper.logWarn("db", "updateVipFunction getmSqliteReadable is null");
        } else if (info != null) {
            if (functionList.size() == 0) {
                return result;
            }
            Cursor cursor = null;
            Cursor pfCursor = null;
            ContentValues values = new ContentValues();
            try {
                final int vipType = info.vipType;
                mSqliteWritable.beginTransaction();
                /* update VIP info */
                String[] pv1Column = new String[] {
                    "uv1"
                };
                String wherePv1 = "uv1=?";
                String[] pv1WhereValues = new String[] {
                    userId
                };
                cursor = mSqliteWritable.query("uv", pv1Column, wherePv1,
                        pv1WhereValues, null, null, null);
                values.put("uv2", AesUtil.encrypt(String.valueOf(vipType)));
                values.put("uv3", AesUtil.encrypt(info.vipDate));
                values.put("uv7", AesUtil.encrypt(String.valueOf(info.vipState)));
                values.put("uv8", info.updateTime);
                values.put("uv9", Integer.parseInt(info.isValid));
                values.put("uv10", info.validTime);
                values.put("uv4", String.valueOf(info.level));
                values.put("uv5", String.valueOf(info.credit));
                values.put("uv6", info.emoney);

                // On the update path uv1 is left out of the values; it is added only for a new
                // row, where userId is parsed to an int.
                if (cursor.getCount() > 0) {
                    result = mSqliteWritable.update("uv", values,
                            wherePv1, pv1WhereValues);
                } else {
                    values.put("uv1", Integer.parseInt(userId));
                    result = mSqliteWritable.insert("uv", null, values);
                }
                if (values.size() > 0) {
                    values.clear();
                }
                if (cursor != null) {
                    cursor.close();
                }

                /* update VIPFuntion info */
                ContentValues pfValues = new ContentValues();
                // contruct pfColumn
                for (VipFunction pf : functionList) {
                    // pfValues is shared by all iterations and cleared first, so columns from the
                    // previous function are not carried over.
                    pfValues.clear();
                    String[] pf2Column = new String[] {
                        "ptfc2"
                    };
                    String wherePf2 = "ptfc2=?";
                    String[] pf2WhereValues = new String[] {
                        String.valueOf(pf.vipServeId)
                    };
                    pfCursor = mSqliteWritable.query("ptfc", pf2Column, wherePf2,
                            pf2WhereValues, null, null, null);
                    LogHelper.logInfo("vip", "updateUserIdentityServe...vipType:" + vipType);
                    // The update path leaves ptfc2 alone because it is the match key and rewrites
                    // ptfc1, ptfc3, ptfc4 and ptfc5. The insert path also sets ptfc2.
                    if (pfCursor.getCount() > 0) {
                        pfValues.put("ptfc1", vipType);
                        pfValues.put("ptfc3", pf.isEnable);
                        pfValues.put("ptfc4", pf.limitCount);
                        pfValues.put("ptfc5", pf.disposeType);
                        result = mSqliteWritable.update("ptfc", pfValues,
                                wherePf2, pf2WhereValues);
                        if (pfCursor != null) {
                            pfCursor.close();
                        }
                    } else {
                        pfValues.put("ptfc1", vipType);
                        pfValues.put("ptfc2", pf.vipServeId);
                        pfValues.put("ptfc3", pf.isEnable);
                        pfValues.put("ptfc4", pf.limitCount);
                        pfValues.put("ptfc5", pf.disposeType);
                        result = mSqliteWritable.insert("ptfc", null, pfValues);
                        if (pfCursor != null) {
                            pfCursor.close();
                        }
                    }
                }

                if (pfValues.size() > 0) {
                    pfValues.clear();
                }
                // As in saveUserVip, success is marked before the VipManager calls, so an
                // exception from them does not undo the writes.
                mSqliteWritable.setTransactionSuccessful();

                // refresh vipinfo vipfunction in VipManager.
                VipManager.loadVipInfo(context);
                VipManager.loadVipFunctionMap(context);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mSqliteWritable != null && mSqliteWritable.inTransaction()) {
                    mSqliteWritable.endTransaction();
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (pfCursor != null) {
                    pfCursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Reads the first "uv" row for userId and rebuilds a VipInfo by decrypting uv2, uv7 and uv3
     * and parsing the first two back to ints; uv4 and uv5 are not read. A userId of 0 returns null
     * without querying, and so do a missing database, a missing row, or any exception while
     * decrypting or parsing, which is caught.
     */
    public static VipInfo queryVipInfo(Context context, int userId) {
        Cursor cursor = null;
        VipInfo vip = null;
        ContentValues values = new ContentValues();
        if (userId != 0) {
            try {
                if (USQLiteOption.getReadableDatabase(context) == null) {
                    LogHelper.logWarn("db", "queryVipInfo getmSqliteReadable is null");
                } else {
                    String[] columns = new String[] {
                            "uv2", "uv3", "uv7", "uv9",
                            "uv10", "uv8", "uv6"
                    };
                    String whereId = "uv1=?";
                    String[] whereValues = new String[] {
                        String.valueOf(userId)
                    };
                    cursor = USQLiteOption.getReadableDatabase(context).query("uv", columns,
                            whereId, whereValues, null, null, null);
                    if (cursor != null) {
                        LogHelper.logWarn("db", "cursor.getCount()" + cursor.getCount());
                        if (cursor.getCount() > 0) {
                            int position = 0;
                            if (cursor.moveToPosition(position)) {
                                String uv2 = cursor.getString(cursor
                                        .getColumnIndex("uv2"));
                                String uv7 = cursor.getString(cursor
                                        .getColumnIndex("uv7"));
                                String uv3 = cursor.getString(cursor
                                        .getColumnIndex("uv3"));
                                String vippriv2 = AesUtil.decrypt(uv2);
                                String vippriv7 = AesUtil.decrypt(uv7);
                                String vippriv3 = AesUtil.decrypt(uv3);
                                int emoney = cursor.getInt(cursor.getColumnIndex("uv6"));
                                // uv9 is read as an int and passed as its string form, so an
                                // isValid of "1" that saveUserVip stored as 1 comes back as "1".
                                vip = new VipInfo(Integer.parseInt(vippriv2),
                                        Integer.parseInt(vippriv7), vippriv3,
                                        cursor.getString(cursor.getColumnIndex("uv8")),
                                        String.valueOf(cursor.getInt(cursor
                                                .getColumnIndex("uv9"))),
                                        cursor.getString(cursor.getColumnIndex("uv10")),
                                        emoney);
                            }
                            // Extra rows for one user are only logged, and the first row is the
                            // one returned.
                            if (cursor.getCount() > 1) {
                                VipLog.logError("vip", "queryVipInfo cursor.getCount more 1");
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
        return vip;
    }

    /**
     * Collects every "ptfc" row whose ptfc1 equals vipType into a map keyed by the function id in
     * ptfc2. A vipType of 0 returns an empty map without querying and a missing database returns
     * null. An exception leaves whatever rows were already added. If two rows share a function id
     * the later one read replaces the earlier: rows (2, 7, 1, 5, 0) and (2, 7, 0, 3, 1) for type 2
     * leave only the second under key 7.
     */
    public static Map<Integer, VipFunction> queryVipFunctions(Context context, int vipType) {
        Cursor cursor = null;
        Map<Integer, VipFunction> vipFunction = new HashMap<Integer, VipFunction>();
        if (vipType != 0) {
            try {
                if (USQLiteOption.getReadableDatabase(context) == null) {
                    LogHelper.logWarn("db", "queryVipFunction getmSqliteReadable is null");
                    return null;
                } else {
                    String[] columns = new String[] {
                            "ptfc2", "ptfc3", "ptfc4", "ptfc5"
                    };
                    String whereId = "ptfc1=?";
                    String[] whereValues = new String[] {
                        String.valueOf(vipType)
                    };
                    cursor = USQLiteOption.getReadableDatabase(context).query("ptfc", columns,
                            whereId, whereValues, null, null, null);
                    VipFunction vf;
                    // Rows are visited by position from 0 to getCount() - 1, and each VipFunction
                    // gets vipType from the argument rather than from the row.
                    if (cursor != null && cursor.getCount() > 0) {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            int vipServeId = cursor.getInt(cursor.getColumnIndex("ptfc2"));
                            vf = new VipFunction(vipType, vipServeId,
                                    cursor.getInt(cursor.getColumnIndex("ptfc3")),
                                    cursor.getInt(cursor.getColumnIndex("ptfc4")),
                                    cursor.getInt(cursor.getColumnIndex("ptfc5")));
                            vipFunction.put(vipServeId, vf);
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
        return vipFunction;
    }
}
