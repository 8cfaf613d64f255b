/*
 * Turns store product rows from a Cursor into ProductDataItem objects and wraps them in a
 * ProductItemAdapter. wrapCursor calls readItems, which passes each row to readItem. readItem
 * picks the locale-specific description and builds the type name and price text through
 * getProductTypeName, buildPriceText and formatDuration. An "en_US" result from
 * MyLocal.getLanguage2 switches between USD/English and CNY/localized text. The parsed list is
 * also kept in the static items field, which all instances share.
 */
package ect.emessager.main.store;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import ect.emessager.main.store.bean.ProductDataItem;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.MyLocal;

import java.util.ArrayList;

/**
 * Product数据的解析
 * 
 */
public class ProductDataReader {

	/**
	 * Replaced on every readItems call, so getItems returns the list from the most recent read, or
	 * null before any read.
	 */
	public static ArrayList<ProductDataItem> items;

	/**
	 * 套餐产品的数据项 来自查询到商店的数据
	 */
	public static ArrayList<ProductDataItem> getItems() {
		return items;
	}

	/**
	 * Returns null for a null or empty cursor, so callers must handle having no adapter.
	 */
	public ProductItemAdapter wrapCursor(Context context, Cursor cursor) {

		return cursor != null && cursor.getCount() > 0 ? new ProductItemAdapter(context,
				readItems(context, cursor)) : null;
	}

	private ArrayList<ProductDataItem> readItems(Context context, Cursor cursor) {
		items = new ArrayList<ProductDataItem>();
		if (cursor != null && cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				// Rows are visited by absolute position, and rows for which readItem returns null
				// are skipped, so the list can be shorter than the cursor.
				cursor.moveToPosition(i);
				ProductDataItem item = readItem(context, cursor);
				if (item != null)
					items.add(item);
			}
		}
		return items;
	}

	private ProductDataItem readItem(Context context, Cursor cursor) {
		ProductDataItem item = null;
		int productType = cursor.getInt(cursor
				.getColumnIndex("pps1"));
		int productId = cursor.getInt(cursor
				.getColumnIndex("pps2"));
		int sort = cursor.getInt(cursor.getColumnIndex("pps4"));
		int isATS = cursor
				.getInt(cursor.getColumnIndex("pps3"));
		// The ppr3 text is used both as the item's update time and as the day count that
		// buildPriceText hands to formatDuration.
		String updateTime = cursor
				.getString(cursor.getColumnIndex("ppr3"));
		String description = "";
		if (MyLocal.getLanguage2().equals("en_US")) {
			description = cursor.getString(cursor
					.getColumnIndex("pps6"));
		} else {
			description = cursor.getString(cursor
					.getColumnIndex("pps5"));
		}
		String priceCNY = cursor.getString(cursor
				.getColumnIndex("ppr5"));
		String priceNote = cursor.getString(cursor
				.getColumnIndex("ppr6"));
		String priceUSD = cursor.getString(cursor
				.getColumnIndex("ppr7"));
		// Only rows whose pps3 is 1 and whose pps1 and pps2 are both non-zero yield an item; pps3
		// of 0 or any other value returns null.
		switch (isATS) {
		case 0:
			break;
		case 1:
			if (productType != 0 && productId != 0) {
				item = new ProductDataItem(productType, productId, updateTime,
						sort, getProductTypeName(context, productType),
						description, buildPriceText(context, updateTime,
								priceCNY, priceNote, priceUSD), priceCNY,
						priceUSD, priceNote);
			}
			break;
		}
		return item;
	}

	private String getProductTypeName(Context context, int productType) {
		String typeName = "";
		// Codes with the same last three digits share a string whatever their leading digit, e.g.
		// 1201, 2201 and 3201 all give product_type_201; any unlisted code, such as 0 or 1501,
		// falls back to product_type_101.
		switch (productType) {
		case 1101:
		case 2101:
		case 3101:
			typeName = context.getString(ResStrings.product_type_101);
			break;
		case 1201:
		case 2201:
		case 3201:
			typeName = context.getString(ResStrings.product_type_201);
			break;
		case 1301:
		case 2301:
		case 3301:
			typeName = context.getString(ResStrings.product_type_301);
			break;
		case 1401:
		case 2401:
		case 3401:
			typeName = context.getString(ResStrings.product_type_401);
			break;
		default:
			typeName = context.getString(ResStrings.product_type_101);
		}
		return typeName;
	}

	/**
	 * 
	 * @param time
	 *            时长(天)
	 */
	public String buildPriceText(Context context, String time,
			String priceCNY, String priceNote, String priceUSD) {
		String priceText;
		if (MyLocal.getLanguage2().equals("en_US")) {
			priceText = new StringBuilder()
					.append(context.getString(ResStrings.price_prefix_en))
					.append(priceUSD).append("(USD)").append("/")
					.append(formatDuration(context, time)).toString();
		} else {
			priceText = new StringBuilder()
					.append(context.getString(ResStrings.price_prefix_cn))
					.append(priceCNY)
					.append(context.getString(ResStrings.price_unit_cny)).append("/")
					.append(formatDuration(context, time)).toString();
		}
		return priceText;
	}

	/**
	 * 时间计时换算进行单位转换.判断是否是年月日的效果.
	 * 
	 * @param duration
	 *            天数
	 */
	public String formatDuration(Context context, String duration) {
		if (MyLocal.getLanguage2().equals("en_US")) {
			// Empty, null or non-digit text is returned unchanged.
			if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
				// Integer division turns days into whole months, e.g. "365" gives 12 months and
				// then "1year" with no space, and "90" gives "3month". Values under 30 give 0
				// months, which passes the modulo test and yields "0year".
				int lastlength = Integer.parseInt(duration) / 30;
				if (lastlength % 12 == 0) {
					duration = new StringBuilder().append(lastlength / 12)
							.append("year").toString();
				} else {
					duration = new StringBuilder().append(lastlength)
							.append("month").toString();
				}
			}
		} else {
			if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
				int lastlength = Integer.parseInt(duration) / 30;
				if (lastlength % 12 == 0) {
					duration = new StringBuilder().append(lastlength / 12)
							.append(context.getString(ResStrings.duration_year))
							.toString();
				} else {
					// Six months, e.g. "180" days, gets the half-year wording here, while the
					// English branch shows "6month".
					if (lastlength == 6) {
						duration = new StringBuilder()
								.append(context.getString(ResStrings.duration_half))
								.append(context.getString(ResStrings.duration_year))
								.toString();
					} else {
						duration = new StringBuilder()
								.append(lastlength)
								.append(context.getString(ResStrings.duration_count))
								.append(context.getString(ResStrings.duration_month))
								.toString();
					}
				}
			}
		}
		return duration;
	}
}
