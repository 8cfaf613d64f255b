package ect.emessager.email.statistic;

import android.content.Context;
import android.os.Build;

import ect.emessager.email.util.LogHelper;
import ect.emessager.serve.utils.SimInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and client values the statistics and update requests send; most come from
 * ect.emessager.serve.utils.DeviceInfo.
 */
public class DeviceInfo {

	/**
	 * The 15-digit device id (IMEI), zero-padded; fifteen zeros when the system withholds it.
	 */
	public static String getImei(Context context) {
		try {
			return ect.emessager.serve.utils.DeviceInfo.getDeviceId2(context);
		} catch (SecurityException e) {
			return "000000000000000";
		}
	}

	/**
	 * The subscriber id of the SIM (IMSI), "" without one.
	 */
	public static String getImsi(Context context) {
		return SimInfo.getImsiPrefix(context);
	}

	/**
	 * The id of this installation, kept in a file of the app.
	 */
	public static String getDeviceId(Context context) {
		return ect.emessager.serve.utils.DeviceInfo.getInstallationId(context);
	}

	public static int getClientVersionCode(Context context) {
		return ect.emessager.serve.utils.DeviceInfo.getVersionCode(context);
	}

	public static String getClientVersionName(Context context) {
		return ect.emessager.serve.utils.DeviceInfo.getVersionName(context);
	}

	public static String getDeviceModel() {
		return ect.emessager.serve.utils.DeviceInfo.getDeviceModel();
	}

	/**
	 * The line a read receipt appends about the reading device: its model and Android release.
	 */
	public static String getDeviceDescription(Context context) {
		return "\n" + getDeviceModel() + ", Android " + Build.VERSION.RELEASE;
	}

	public static int getSdkVersion() {
		return ect.emessager.serve.utils.DeviceInfo.getSdkVersion();
	}

	/**
	 * The client info the statistics server keeps once per device (statisticClientInfo).
	 */
	public JSONObject buildDeviceJson(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("imsiImei", getImsi(context) + getImei(context));
			json.put("installId", getDeviceId(context));
			json.put("manufacturer", Build.MANUFACTURER);
			json.put("model", getDeviceModel());
			json.put("sdkVersion", getSdkVersion());
			json.put("screenSize",
					ect.emessager.serve.utils.DeviceInfo.getScreenSize(context));
			json.put("software", context.getPackageName());
			json.put("versionCode", getClientVersionCode(context));
			json.put("versionName", getClientVersionName(context));
		} catch (JSONException e) {
			LogHelper.error("statistic", "buildDeviceJson: " + e.getMessage());
		}
		return json;
	}
}
