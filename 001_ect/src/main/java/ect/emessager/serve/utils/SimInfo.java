package ect.emessager.serve.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM卡信息: IMSI、网络运营商代码和SIM卡序列号, 由initSim读入后缓存
 */
public class SimInfo {

	private static String imsi = null;
	private static String operator = null;
	private static String simSerial = null;

	/**
	 * Reads the SIM values again; a value the system withholds (no SIM, no permission) is "".
	 */
	public static synchronized void initSim(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = "";
		operator = "";
		simSerial = "";
		if (tm == null) {
			return;
		}
		try {
			imsi = valueOf(tm.getSubscriberId());
		} catch (Exception e) {
			LogHelper.logInfo("sim", "imsi unavailable: " + e);
		}
		try {
			simSerial = valueOf(tm.getSimSerialNumber());
		} catch (Exception e) {
			LogHelper.logInfo("sim", "sim serial unavailable: " + e);
		}
		operator = DeviceInfo.getNetworkOperatorCode(tm);
	}

	public static String getImsiPrefix(Context context) {
		if (imsi == null) {
			initSim(context);
		}
		return imsi;
	}

	public static String getOperatorPrefix(Context context) {
		if (operator == null) {
			initSim(context);
		}
		return operator;
	}

	public static String getSerialNumber(Context context) {
		if (simSerial == null) {
			initSim(context);
		}
		return simSerial;
	}

	private static String valueOf(String value) {
		return value == null ? "" : value;
	}
}
