/*
 * Creates and migrates the schema of a local SQLite database through SQLiteOpenHelper. onCreate
 * builds every table inside one transaction when no database file exists yet. onUpgrade adds or
 * replaces tables according to the exact pair of old and new version numbers. The two-argument
 * constructor fixes the schema version at 3, so opening an older file at version 1 or 2 leads into
 * onUpgrade with newVersion 3. Errors in onCreate are logged without being rethrown, while SQL
 * errors in onUpgrade are rethrown.
 */
package ect.emessager.main.user.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ect.emessager.serve.utils.LogHelper;

/**
 * The framework calls onCreate or onUpgrade the first time a readable or writable database is
 * requested, choosing between them by the version stored in the file.
 */
public class UserDbHelper extends SQLiteOpenHelper {
	// UserInfo 版本号：目前为3
	private Context context;

	/**
	 * All arguments go straight to SQLiteOpenHelper, and a null factory selects the default cursor
	 * factory.
	 */
	public UserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public UserDbHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	/**
	 * A stored version of 1 or 2 is lower than 3 here, so the framework runs onUpgrade with
	 * oldVersion 1 or 2 and newVersion 3.
	 */
	public UserDbHelper(Context context, String name) {
		this(context, name, 3);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogHelper.logInfo("db", "start create ect_u tables....");
		// All CREATE statements share one transaction, so after a failure part-way through, none
		// of the tables created so far are kept.
		db.beginTransaction();
		try {
			db.execSQL("CREATE TABLE ua(ua1 VARCHAR( 200 )   NOT NULL,"
					+ "ua2 VARCHAR( 200 )," + "ua3 INTEGER," + "ua4 VARCHAR( 200 )," + "ua5 VARCHAR( 300 )," + "ua6 VARCHAR( 200 )," + "ua7 VARCHAR( 300 )" + ")");
			db.execSQL("CREATE TABLE ut(ua1 VARCHAR( 200 )   NOT NULL,"
					+ "ut2 VARCHAR( 200 )," + "ut3 VARCHAR( 200 )," + "ut4 INTEGER," + "ut5 VARCHAR( 200 )," + "ut6 VARCHAR( 300 )" + ")");
			db.execSQL("CREATE TABLE um(um1 VARCHAR( 200 )   NOT NULL,"
					+ "um2 VARCHAR( 200 )," + "um3 INTEGER," + "um4 VARCHAR( 200 )," + "um5 VARCHAR( 300 )" + ")");
			db.execSQL("CREATE TABLE us(um1 VARCHAR( 200 )   NOT NULL,"
					+ "us2 VARCHAR( 300 )," + "us3 VARCHAR( 300 )," + "us4 VARCHAR( 200 )," + "us5 INTEGER," + "us6 VARCHAR( 200 )," + "us7 VARCHAR( 300 )" + ")");
			db.execSQL("CREATE TABLE ud(um1 VARCHAR( 200 )   NOT NULL,"
					+ "ud2 VARCHAR( 300 )," + "ud3 VARCHAR( 300 )," + "ud4 VARCHAR( 500 )," + "ud5 INTEGER," + "ud6 VARCHAR( 200 ),"
					+ "ud7 VARCHAR( 200 ),ud8 VARCHAR( 200 ),um9 VARCHAR( 300 )"
					+ ")");
			// uv1 is UNIQUE with default 0, so a second insert that omits uv1 hits a constraint
			// error.
			db.execSQL("CREATE TABLE uv(uv1 INTEGER  NOT NULL UNIQUE DEFAULT (0),"
					+ "uv2 VARCHAR( 200 )," + "uv3 VARCHAR( 200 )," + "uv4 VARCHAR( 200 )," + "uv5 VARCHAR( 200 )," + "uv6 INTEGER,"
					+ "uv7 VARCHAR( 100 )," + "uv8 VARCHAR( 200 )," + "uv9 INTEGER NOT NULL DEFAULT ( 0 ),"
					+ "uv10 VARCHAR( 200 )," + "uv11 VARCHAR( 200 )," + "uv12 VARCHAR( 300 )" + ")");
			// ptfc2 is declared INTEGER PRIMARY KEY, which makes it the rowid alias in SQLite.
			db.execSQL("CREATE TABLE ptfc(ptfc1 INTEGER  NOT NULL,"
					+ "ptfc2 INTEGER PRIMARY KEY," + "ptfc3 INTEGER NOT NULL DEFAULT ( 0 )," + "ptfc4 INTEGER NOT NULL DEFAULT ( 0 )," + "ptfc5 INTEGER NOT NULL DEFAULT ( 0 )," + "ptfc6 VARCHAR( 200 )," + "ptfc7 VARCHAR( 200 )"
					+ ")");
			// The composite key allows only one row for each (ptfs1, ptfs2) pair, and the same
			// holds for the pps and ppr tables below.
			db.execSQL("CREATE TABLE ptfs("
					+ "ptfs1 INTEGER, " + "ptfs2 INTEGER, " + "ptfs3 INTEGER NOT NULL DEFAULT ( 0 ),"
					+ " ptfs4 INTEGER NOT NULL DEFAULT ( 0 ),ptfs5 INTEGER NOT NULL DEFAULT ( 0 ),ptfs6 INTEGER NOT NULL DEFAULT ( 0 ),ptfs7 INTEGER NOT NULL DEFAULT ( 0 ),ptfs8 VARCHAR( 200 ), ptfs9 VARCHAR( 200 ), ptfs10 VARCHAR( 200 ), ptfs11 VARCHAR( 200 ), ptfs12 VARCHAR( 200 ), "
					+ "PRIMARY KEY (ptfs1, ptfs2)" + ")");
			db.execSQL("CREATE TABLE pps(" + "pps1 INTEGER,"
					+ "pps2 INTEGER," + "pps3 INTEGER NOT NULL DEFAULT ( 0 ),"
					+ "pps4 INTEGER NOT NULL DEFAULT ( 0 ),"
					+ "pps5 VARCHAR( 200 ) DEFAULT ( '' ),"
					+ "pps6 VARCHAR( 200 ) DEFAULT ( '' ),"
					+ "pps7 VARCHAR( 200 )," + "pps8 VARCHAR( 200 ),"
					+ "pps9 VARCHAR( 200 )," + "PRIMARY KEY ( pps1, pps2 )"
					+ " )");
			db.execSQL("CREATE TABLE ppr(" + "ppr1 INTEGER," + "ppr2 INTEGER,"
					+ "ppr3 VARCHAR( 100 ) NOT NULL DEFAULT ( 0 ),"
					+ "ppr4 INTEGER NOT NULL DEFAULT ( 0 ),"
					+ "ppr5  VARCHAR( 100 ) NOT NULL DEFAULT ( 0 ),"
					+ "ppr6  VARCHAR( 100 ) NOT NULL DEFAULT ( 0 ),"
					+ "ppr7  VARCHAR( 100 )," + "ppr8 VARCHAR( 200 )," + "ppr9 VARCHAR( 200 )," + "ppr10 VARCHAR( 300 )," + "PRIMARY KEY ( ppr1, ppr2 )"
					+ " )");
			// ucr1 is NOT NULL UNIQUE, so a duplicate ucr1 value is rejected, while _id is
			// assigned automatically.
			db.execSQL("CREATE TABLE ucro("
					+ "_id  INTEGER  PRIMARY KEY AUTOINCREMENT, "
					+ "ucr1 VARCHAR( 300 ) NOT NULL UNIQUE, " + "ucr2 VARCHAR( 300 ),  "
					+ "ucr3 VARCHAR( 3000 ),  " + "ucr4 VARCHAR( 3000 ),  "
					+ "ucr5 VARCHAR( 300 ),  " + "ucr6 VARCHAR( 500 ), "
					+ "ucr7 VARCHAR( 300 ), " + "ucr8 VARCHAR( 300 ), "
					+ "ucr9 VARCHAR( 500 )," + "ucr10 VARCHAR( 2000 )," + "ucr11 VARCHAR( 3000 )" + ")");
			db.execSQL("CREATE TABLE upr("
					+ "upr1 INTEGER PRIMARY KEY,"
					+ "upr2 VARCHAR( 300 )," + "upr3  VARCHAR( 3000 ),"
					+ "upr4  VARCHAR( 3000 )," + "upr5  VARCHAR( 300 ),"
					+ "upr6 VARCHAR( 500 )," + "upr7 VARCHAR( 2000 )," + "ucr8 VARCHAR( 3000 )"
					+ ")");
			// update_table
			db.execSQL("CREATE TABLE supdate(vcode INTEGER PRIMARY KEY, "
					+ "vname VARCHAR( 200 ), " + "url VARCHAR( 200 ),isdown  INTEGER NOT NULL DEFAULT ( 0 ), "
					+ "path VARCHAR( 200 ),last_down_time  DATETIME, last_notice_time DATETIME, vdesc_cn VARCHAR( 3000 ), vdesc_en VARCHAR( 3000 ), "
					+ "crate_time  DATETIME, update_time DATETIME, upr6 VARCHAR( 500 )," + "upr7 VARCHAR( 2000 )," + "ucr8 VARCHAR( 3000 )" + ")");
			// This is reached only after every statement has succeeded, and endTransaction then
			// commits. If an exception skips it, endTransaction rolls everything back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// The error is swallowed here, so onCreate returns normally even when the rollback
			// left no tables.
			e.printStackTrace();
			LogHelper.logError("db", "create ect_u tables error...");
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			LogHelper.logInfo("db", "ect_u oldVersion:" + String.valueOf(oldVersion) + "ect_u newVersion:" + String.valueOf(newVersion));
			// Only forward upgrades execute statements, so an equal or lower oldVersion runs none
			// of them.
			if (oldVersion < newVersion) {
				db.beginTransaction();
				// Each branch tests an exact (old, new) pair, so at most one branch runs. For
				// example, going from 1 to 3 takes only the third branch, which repeats the
				// statements of the 1→2 and 2→3 branches in that order.
				if (oldVersion == 1 && newVersion == 2) {
					db.execSQL("drop table  ucr");
					db.execSQL("CREATE TABLE ucro("
							+ "_id  INTEGER  PRIMARY KEY AUTOINCREMENT, "
							+ "ucr1 VARCHAR( 300 ) NOT NULL UNIQUE, " + "ucr2 VARCHAR( 300 ),  "
							+ "ucr3 VARCHAR( 3000 ),  " + "ucr4 VARCHAR( 3000 ),  "
							+ "ucr5 VARCHAR( 300 ),  " + "ucr6 VARCHAR( 500 ), "
							+ "ucr7 VARCHAR( 300 ), " + "ucr8 VARCHAR( 300 ), "
							+ "ucr9 VARCHAR( 500 )," + "ucr10 VARCHAR( 2000 )," + "ucr11 VARCHAR( 3000 )" + ")");
				}
				if (oldVersion == 2 && newVersion == 3) {
					// 保存升级文件下载信息表---> supdate
					db.execSQL("CREATE TABLE supdate(vcode INTEGER PRIMARY KEY, "
							+ "vname VARCHAR( 200 ), " + "url VARCHAR( 200 ),isdown  INTEGER NOT NULL DEFAULT ( 0 ), "
							+ "path VARCHAR( 200 ),last_down_time  DATETIME, last_notice_time DATETIME, vdesc_cn VARCHAR( 3000 ), vdesc_en VARCHAR( 3000 ), "
							+ "crate_time  DATETIME, update_time DATETIME, upr6 VARCHAR( 500 )," + "upr7 VARCHAR( 2000 )," + "ucr8 VARCHAR( 3000 )" + ")");
				}
				if (oldVersion == 1 && newVersion == 3) {
					db.execSQL("drop table  ucr");
					db.execSQL("CREATE TABLE ucro("
							+ "_id  INTEGER  PRIMARY KEY AUTOINCREMENT, "
							+ "ucr1 VARCHAR( 300 ) NOT NULL UNIQUE, " + "ucr2 VARCHAR( 300 ),  "
							+ "ucr3 VARCHAR( 3000 ),  " + "ucr4 VARCHAR( 3000 ),  "
							+ "ucr5 VARCHAR( 300 ),  " + "ucr6 VARCHAR( 500 ), "
							+ "ucr7 VARCHAR( 300 ), " + "ucr8 VARCHAR( 300 ), "
							+ "ucr9 VARCHAR( 500 )," + "ucr10 VARCHAR( 2000 )," + "ucr11 VARCHAR( 3000 )" + ")");

					// 保存升级文件下载信息表---> supdate
					db.execSQL("CREATE TABLE supdate(vcode INTEGER PRIMARY KEY, "
							+ "vname VARCHAR( 200 ), " + "url VARCHAR( 200 ),isdown  INTEGER NOT NULL DEFAULT ( 0 ), "
							+ "path VARCHAR( 200 ),last_down_time  DATETIME, last_notice_time DATETIME, vdesc_cn VARCHAR( 3000 ), vdesc_en VARCHAR( 3000 ), "
							+ "crate_time  DATETIME, update_time DATETIME, upr6 VARCHAR( 500 )," + "upr7 VARCHAR( 2000 )," + "ucr8 VARCHAR( 3000 )" + ")");
				}

				// This is marked only after the matching branch ran without error, so
				// endTransaction in finally commits the upgrade.
				db.setTransactionSuccessful();
				LogHelper.logInfo("db", "ect_u db update sql execute complete");
			}
		} catch (SQLException e) {
			// A failed statement skips setTransactionSuccessful, so endTransaction rolls back the
			// whole upgrade step. The error is rethrown so the stored version is not advanced.
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			// Non-SQL exceptions are printed and not rethrown. If one occurs before
			// setTransactionSuccessful, endTransaction still rolls the step back.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}
