package ect.emessager.main.store;

import android.content.Context;
import android.content.SharedPreferences;

import ect.emessager.serve.Prefs2;

/**
 * 商店数据的设置: update times of the store queries and the first-write flags (KIFQP_1531 packs
 * and prices, KIFCR_1522 buy records), which stay true until the first write clears them.
 */
class StorePreferences {
	private static final String KQPP = "KQPP_1521";
	private static final String KQPA = "KQPA_1524";
	private static final String KIFPA = "KIFPA_1525";

	/**
	 * The flags read here are all first-write flags, so an unset one is true.
	 */
	static boolean getBoolean(Context context, String key) {
		return Prefs2.getPrefs(context).getBoolean(key, true);
	}

	static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * An unset update time is "", which asks the server for everything.
	 */
	static String getString(Context context, String key) {
		return Prefs2.getPrefs(context).getString(key, "");
	}

	static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

	static String getProductsPriceUpdateTime(Context context) {
		return getString(context, KQPP);
	}

	static void saveProductsPriceUpdateTime(Context context, String updateTime) {
		putString(context, KQPP, updateTime);
	}

	static void saveProductsAboutUpdateTime(Context context, String updateTime) {
		putString(context, KQPA, updateTime);
	}

	static boolean isFirstWriteProductsAbout(Context context) {
		return getBoolean(context, KIFPA);
	}

	static void setFirstWriteProductsAbout(Context context, boolean first) {
		putBoolean(context, KIFPA, first);
	}
}
