/*
 * Keeps the device language in a static field and builds a JSON description of the locale
 * settings. As a BroadcastReceiver it recomputes the language when the system locale changes;
 * otherwise getLanguage2 computes it lazily on first use. Only Chinese with country CN maps to
 * zh_CN, and every other locale maps to en_US.
 */
package ect.emessager.serve.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLocal extends BroadcastReceiver {

	/**
	 * Shared by all callers. initLanguage sets it only to zh_CN or en_US, while setLanguage stores
	 * whatever it is given.
	 */
	public static String language = null;

	public enum GetLocalInfoType {

		MULTIPLE_CURRENCY, // 获取多货币的json字串

		SINGLE_CURRENCY, // 获取单一货币的json字串

	}

	public static void setLanguage(String str) {
		language = str;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogHelper.logInfo("local", "MyLocal mReceiver  intent.getAction(): "+intent.getAction());
		// Other actions are logged and otherwise ignored.
		if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
			LogHelper.logInfo("local", "Language:"
					+ Locale.getDefault().getLanguage()
					+ " country:" + Locale.getDefault().getCountry());
			initLanguage();
		}

	}

	private static void initLanguage() {

		// Chinese in other regions, such as zh with TW, gets en_US.
		if (Locale.getDefault().getLanguage().equals("zh")
				&& Locale.getDefault().getCountry().equals("CN"))
			setLanguage("zh_CN");
		else
			setLanguage("en_US");
	}

	// 直接获取机器的语言
	public static String getLanguage2() {
		if (language == null)
			initLanguage();
		if (language == null) {
			return "en_US";
		} else {
			return language;
		}
	}

	// 得到当前国家码，而不是SIM国家码
	public static String getCountry2(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}

	public static String getLocalInfoJson(Context context,GetLocalInfoType type)
			throws JSONException {

		JSONObject obj = new JSONObject();

		// MULTIPLE_CURRENCY always reports CNY_USD. SINGLE_CURRENCY picks USD for en_US and CNY
		// for any other language value, such as zh_CN.
		switch (type) {
		case MULTIPLE_CURRENCY:
			obj.put("currencyType", "CNY_USD");
			break;
		case SINGLE_CURRENCY:
			if (getLanguage2().equals("en_US"))
				obj.put("currencyType", "USD");
			else
				obj.put("currencyType", "CNY");
			break;

		}
		obj.put("language", getLanguage2());
		// timeZone and time are always sent as empty strings. residenceCountry comes from the
		// resources configuration locale, for example CN.
		obj.put("timeZone", "");
		obj.put("time", "");
		obj.put("residenceCountry", getCountry2(context));
		return obj.toString();
	}

}
