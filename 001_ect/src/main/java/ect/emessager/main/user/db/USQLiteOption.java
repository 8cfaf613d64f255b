package ect.emessager.main.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.store.bean.ProductPack;
import ect.emessager.main.store.bean.ProductPrice;
import ect.emessager.main.store.bean.VipServiceInfo;
import ect.emessager.serve.utils.LogHelper;

import java.util.LinkedList;

/**
 * 用户数据库 ect_u 的打开、关闭和商店数据的读写.
 * <p>
 * Tables (see UserDbHelper): pps product packs (pps1 type, pps2 data id, pps3 on sale, pps4 sort,
 * pps5/pps6 Chinese/English description, pps7 locale), ppr prices (ppr1 type, ppr2 data id, ppr3
 * days, ppr5 CNY, ppr6 note, ppr7 USD, ppr8 locale), ptfs products about (the VipServiceInfo
 * fields in order), ucro orders (ucr1 id, ucr2 time, ucr3 amount, ucr4 item, ucr5 pay partner,
 * ucr6 pay channel, ucr7 body, ucr8 state, ucr9 locale), upr e-money records.
 */
public class USQLiteOption {
	private static final String DB_NAME = "ect_u";
	private static UserDbHelper helper = null;

	private static synchronized UserDbHelper helper(Context context) {
		if (helper == null) {
			helper = new UserDbHelper(context.getApplicationContext(), DB_NAME);
		}
		return helper;
	}

	/**
	 * The readable database, or null when it cannot be opened.
	 */
	public static SQLiteDatabase getReadableDatabase(Context context) {
		try {
			return helper(context).getReadableDatabase();
		} catch (Exception e) {
			LogHelper.logError("db", "open readable ect_u failed: " + e);
			return null;
		}
	}

	/**
	 * The writable database, or null when it cannot be opened.
	 */
	public static SQLiteDatabase getWritableDatabase(Context context) {
		try {
			return helper(context).getWritableDatabase();
		} catch (Exception e) {
			LogHelper.logError("db", "open writable ect_u failed: " + e);
			return null;
		}
	}

	/**
	 * Opens the database, creating or upgrading its tables.
	 */
	public static void open(Context context) {
		getWritableDatabase(context);
	}

	/**
	 * Closes the database; the next call opens it again.
	 */
	public static synchronized void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	public static long insertConsumeOrder(Context context, ConsumeOrder order) {
		SQLiteDatabase db = getWritableDatabase(context);
		if (db == null || order == null) {
			return -1;
		}
		return db.insertWithOnConflict("ucro", null, orderValues(order, null),
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static long insertBuyRecords(Context context, String locale,
			LinkedList<ConsumeOrder> orders) {
		return replaceOrders(context, locale, orders);
	}

	public static long updateBuyRecords(Context context, String locale,
			LinkedList<ConsumeOrder> orders) {
		return replaceOrders(context, locale, orders);
	}

	/**
	 * Writes every order (a known id replaces its row) in one transaction; -1 when nothing could
	 * be written.
	 */
	private static long replaceOrders(Context context, String locale,
			LinkedList<ConsumeOrder> orders) {
		SQLiteDatabase db = getWritableDatabase(context);
		if (db == null || orders == null) {
			return -1;
		}
		long result = 0;
		db.beginTransaction();
		try {
			for (ConsumeOrder order : orders) {
				result = db.insertWithOnConflict("ucro", null, orderValues(order, locale),
						SQLiteDatabase.CONFLICT_REPLACE);
				if (result == -1) {
					return -1;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	private static ContentValues orderValues(ConsumeOrder order, String locale) {
		ContentValues values = new ContentValues();
		values.put("ucr1", order.id);
		values.put("ucr2", order.time);
		values.put("ucr3", order.amount);
		values.put("ucr4", order.item);
		values.put("ucr5", order.payPartner);
		values.put("ucr6", order.payChannelID);
		values.put("ucr7", order.body);
		values.put("ucr8", order.state);
		values.put("ucr9", locale);
		return values;
	}

	/**
	 * The orders, newest first.
	 */
	public static Cursor queryConsumeOrders(Context context) {
		SQLiteDatabase db = getReadableDatabase(context);
		if (db == null) {
			return null;
		}
		return db.query("ucro", null, null, null, null, null, "ucr2 DESC, _id DESC");
	}

	/**
	 * The order at the given position of queryConsumeOrders, or null.
	 */
	public static ConsumeOrder getConsumeOrder(Context context, int position) {
		Cursor cursor = queryConsumeOrders(context);
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToPosition(position)) {
				return null;
			}
			return readOrder(cursor);
		} finally {
			cursor.close();
		}
	}

	public static ConsumeOrder readOrder(Cursor cursor) {
		ConsumeOrder order = new ConsumeOrder();
		order.id = cursor.getString(cursor.getColumnIndex("ucr1"));
		order.time = cursor.getString(cursor.getColumnIndex("ucr2"));
		order.amount = cursor.getString(cursor.getColumnIndex("ucr3"));
		order.item = cursor.getString(cursor.getColumnIndex("ucr4"));
		order.payPartner = cursor.getString(cursor.getColumnIndex("ucr5"));
		order.payChannelID = cursor.getString(cursor.getColumnIndex("ucr6"));
		order.body = cursor.getString(cursor.getColumnIndex("ucr7"));
		order.state = cursor.getString(cursor.getColumnIndex("ucr8"));
		return order;
	}

	public static Cursor queryGetEmoneyRecords(Context context) {
		SQLiteDatabase db = getReadableDatabase(context);
		if (db == null) {
			return null;
		}
		return db.query("upr", new String[] { "upr1 AS _id", "upr2", "upr3", "upr5" }, null,
				null, null, null, "upr1 DESC");
	}

	public static void insertStoreData(Context context, String locale,
			LinkedList<ProductPack> packs, LinkedList<ProductPrice> prices) {
		replaceStoreData(context, locale, packs, prices);
	}

	public static void updateStoreData(Context context, String locale,
			LinkedList<ProductPack> packs, LinkedList<ProductPrice> prices) {
		replaceStoreData(context, locale, packs, prices);
	}

	/**
	 * A pack or price the server sends again replaces its row (same type and data id).
	 */
	private static void replaceStoreData(Context context, String locale,
			LinkedList<ProductPack> packs, LinkedList<ProductPrice> prices) {
		SQLiteDatabase db = getWritableDatabase(context);
		if (db == null) {
			return;
		}
		db.beginTransaction();
		try {
			if (packs != null) {
				for (ProductPack pack : packs) {
					ContentValues values = new ContentValues();
					values.put("pps1", pack.productTypeId);
					values.put("pps2", pack.productDataId);
					values.put("pps3", pack.isATS);
					values.put("pps4", pack.sort);
					values.put("pps5", pack.descriptionCn == null ? "" : pack.descriptionCn);
					values.put("pps6", pack.descriptionEn == null ? "" : pack.descriptionEn);
					values.put("pps7", locale);
					db.insertWithOnConflict("pps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
			if (prices != null) {
				for (ProductPrice price : prices) {
					ContentValues values = new ContentValues();
					values.put("ppr1", price.productTypeId);
					values.put("ppr2", price.productDataId);
					values.put("ppr3", price.duration == null ? "0" : price.duration);
					values.put("ppr5", price.priceCNY == null ? "0" : price.priceCNY);
					values.put("ppr6", price.priceNote == null ? "0" : price.priceNote);
					values.put("ppr7", price.priceUSD);
					values.put("ppr8", locale);
					db.insertWithOnConflict("ppr", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The packs on sale with their prices, in the packs' sort order.
	 */
	public static Cursor queryProducts(Context context) {
		SQLiteDatabase db = getReadableDatabase(context);
		if (db == null) {
			return null;
		}
		return db.rawQuery("SELECT pps1, pps2, pps3, pps4, pps5, pps6, ppr3, ppr5, ppr6, ppr7"
				+ " FROM pps JOIN ppr ON pps1 = ppr1 AND pps2 = ppr2 WHERE pps3 = ?"
				+ " ORDER BY pps4", new String[] { "1" });
	}

	public static void insertProductsAbout(Context context, LinkedList<VipServiceInfo> list) {
		replaceProductsAbout(context, list);
	}

	public static void updateProductsAbout(Context context, LinkedList<VipServiceInfo> list) {
		replaceProductsAbout(context, list);
	}

	private static void replaceProductsAbout(Context context, LinkedList<VipServiceInfo> list) {
		SQLiteDatabase db = getWritableDatabase(context);
		if (db == null || list == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (VipServiceInfo info : list) {
				ContentValues values = new ContentValues();
				values.put("ptfs1", info.vipType);
				values.put("ptfs2", info.vipServeId);
				values.put("ptfs3", info.showOrder);
				values.put("ptfs4", info.limitCount);
				values.put("ptfs5", info.disposeType);
				values.put("ptfs6", info.isShow);
				values.put("ptfs7", info.isEnable);
				values.put("ptfs8", info.ext1);
				values.put("ptfs9", info.ext2);
				values.put("ptfs10", info.ext3);
				values.put("ptfs11", info.ext4);
				values.put("ptfs12", info.ext5);
				db.insertWithOnConflict("ptfs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
