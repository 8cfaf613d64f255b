/*
 * Stores and reads broadcast messages in the e_mail_secretary table of the P_DB_EMAIL database
 * through one shared instance. Each method opens its own DatabaseHelper and database, performs a
 * single query, insert, update or delete, and closes them in finally, so no connection is kept
 * between calls. getInstance replaces the shared Context on every call, and later database opens
 * use whichever Context was passed last. Reads turn rows into BroastcastBO objects holding _id,
 * body and fetch_time, while the was_seen column drives the unseen check and the mark-all update.
 * Exceptions are caught and turned into -1, an empty or partial list, false, or nothing.
 */
package ect.emessager.email.sqlate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.email.util.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BroadcastDataOperate {
	/**
	 * Created on the first getInstance call and never reset afterwards.
	 */
	private static BroadcastDataOperate instance = null;
	/**
	 * Static, so one Context serves every method of the shared instance.
	 */
	private static Context context = null;

	private BroadcastDataOperate() {

	}

	public static BroadcastDataOperate getInstance(Context ctx) {
		// Assigned before the null check, so even when the instance already exists the newest
		// Context replaces the old one for all later database opens.
		context = ctx;
		if (null == instance) {
			instance = new BroadcastDataOperate();
		}
		return instance;
	}

	/**
	 * 插入一条广播
	 * 
	 * @param contentValues
	 *            数据
	 * @return 新行的 ID，失败时为 -1
	 */
	public synchronized long insert(ContentValues contentValues) {
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		// Stays -1 if opening the helper or the database throws, so -1 covers both a setup failure
		// and a failed insert.
		long rowID = -1;
		try {
			dbHelper = new DatabaseHelper(context, "P_DB_EMAIL");
			db = dbHelper.getWritableDatabase();
			// With null as the nullColumnHack, an empty ContentValues cannot be inserted, and
			// db.insert reports that as -1.
			rowID = db.insert("e_mail_secretary", null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
			return rowID;
		} finally {
			if (null != dbHelper) {
				dbHelper.close();
			}
			if (null != db) {
				db.close();
			}
		}
		return rowID;
	}

	/**
	 * 获取广播
	 */
	public List<BroastcastBO> getBroadcasts() {
		DatabaseHelper dbHelper = null;
		List<BroastcastBO> broastcastBOs = new ArrayList<BroastcastBO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			dbHelper = new DatabaseHelper(context, "P_DB_EMAIL");
			db = dbHelper.getReadableDatabase();

			// Reads every column of every row, with the highest fetch_time first.
			cursor = db.query("e_mail_secretary", null, null, null,
					null, null, " fetch_time desc ");
			if (null != cursor) {
				cursor.moveToFirst();
				// On an empty result, moveToFirst leaves the cursor after the last row, so the
				// loop body never runs and an empty list is returned.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					BroastcastBO broastcastBO = new BroastcastBO();
					broastcastBO.set_id(cursor.getString(cursor
							.getColumnIndex("_id")));
					broastcastBO.setBody(cursor.getString(cursor
							.getColumnIndex("body")));
					broastcastBO
							.setFetch_time(cursor.getString(cursor
									.getColumnIndex("fetch_time")));
					broastcastBOs.add(broastcastBO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rows mapped before the failure stay in the returned list, so the caller can get a
			// partial list.
			return broastcastBOs;
		} finally {
			if (null != dbHelper) {
				dbHelper.close();
			}
			if (null != db) {
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}
		return broastcastBOs;
	}
	/**
	 * 获取最新广播
	 */
	public List<BroastcastBO> getLatestBroadcast() {
		DatabaseHelper dbHelper = null;
		List<BroastcastBO> broastcastBOs = new ArrayList<BroastcastBO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			dbHelper = new DatabaseHelper(context, "P_DB_EMAIL");
			db = dbHelper.getReadableDatabase();

			// Same full query as getBroadcasts, but only the first row, the one with the highest
			// fetch_time, is read.
			cursor = db.query("e_mail_secretary", null, null, null,
					null, null, " fetch_time desc ");
			if (null != cursor) {
				cursor.moveToFirst();
				cursor.moveToFirst();
				// 获取最新内容
				if (!cursor.isAfterLast()) {
					// Builds at most one element; an empty table gives an empty list rather than
					// null.
					BroastcastBO broastcastBO = new BroastcastBO();
					broastcastBO.set_id(cursor.getString(cursor
							.getColumnIndex("_id")));
					broastcastBO.setBody(cursor.getString(cursor
							.getColumnIndex("body")));
					broastcastBO
							.setFetch_time(cursor.getString(cursor
									.getColumnIndex("fetch_time")));
					broastcastBOs.add(broastcastBO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return broastcastBOs;
		} finally {
			if (null != dbHelper) {
				dbHelper.close();
			}
			if (null != db) {
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}
		return broastcastBOs;
	}

	/**
	 * 判断是否有未读广播
	 */
	public boolean hasUnseen() {
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			dbHelper = new DatabaseHelper(context, "P_DB_EMAIL");
			db = dbHelper.getReadableDatabase();
			// Counts only rows whose was_seen equals "0"; a row holding 1 or any other value
			// counts as seen.
			cursor = db.query("e_mail_secretary",
					new String[] { "was_seen" }, "was_seen = ?",
					new String[] { "0" }, null, null, null);
			if (null != cursor) {
				if (cursor.getCount() > 0) {
					// Returning here still runs the finally block, so the cursor and database are
					// closed before true reaches the caller.
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (null != dbHelper) {
				dbHelper.close();
			}
			if (null != db) {
				db.close();
			}
			if (null != cursor) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 标记广播为已读
	 */
	public void markAllSeen() {
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		try {
			dbHelper = new DatabaseHelper(context, "P_DB_EMAIL");
			db = dbHelper.getReadableDatabase();
			ContentValues contentValues = new ContentValues();
			// With no where clause, the update marks every row in the table as seen.
			contentValues.put("was_seen", "1");
			db.update("e_mail_secretary", contentValues, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != dbHelper) {
				dbHelper.close();
			}
			if (null != db) {
				db.close();
			}
		}
	}
	
	/**
	 * Deletes every row whose fetch_time equals the given string exactly and returns true if at
	 * least one row went; two rows sharing a fetch_time are both removed.
	 */
	public boolean deleteByFetchTime(String fetchTime) {
		SQLiteDatabase db = null;
		DatabaseHelper dbHelper = null;
		try {
			dbHelper = new DatabaseHelper(context, "P_DB_EMAIL");
			db = dbHelper.getWritableDatabase();
			int n = db.delete("e_mail_secretary", " fetch_time = ? ",
					new String[] { fetchTime });
			if (n > 0) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			// Unlike the other methods, this one sends errors to LogHelper under the EMAIL tag
			// instead of printStackTrace.
			LogHelper.logStackTrace("EMAIL", e.getStackTrace());
			return false;
		} finally {
			if (null != dbHelper) {
				dbHelper.close();
			}
			if (null != db) {
				db.close();
			}
		}
	}
	
	/**
	 * Non-static inner class, so each instance belongs to the enclosing object; fields start as
	 * empty strings, but the setters also accept the null that getString returns for a NULL
	 * column.
	 */
	public class BroastcastBO implements Serializable {
		private static final long serialVersionUID = 1L;
		private String _id = "";
		private String body = "";
		private String fetch_time = "";

		public String get_id() {
			return _id;
		}

		public void set_id(String _id) {
			this._id = _id;
		}

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public String getFetch_time() {
			return fetch_time;
		}

		public void setFetch_time(String fetch_time) {
			this.fetch_time = fetch_time;
		}

	}
}
