/*
 * Collects device, SIM, network and app facts from Android system services and Build fields, and
 * returns them as strings. Several getters store their first result in public static fields and
 * return it on later calls; a stored null or 0 counts as not cached, so that lookup runs again on
 * the next call. Many values are Base64-encoded with Base64.DEFAULT, whose output ends in a line
 * break. getInstallationId also keeps a generated id in an app-private file.
 */
package ect.emessager.serve.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class DeviceInfo {

	/**
	 * These public caches are filled by the getters below. Other code may assign them too, and the
	 * getters then return the assigned value as it is.
	 */
	public static String cachedDeviceId = null;
	public static String cachedMacAddress = null;
	public static int cachedVersionCode = 0;
	public static String cachedVersionName = null;
	public static int cachedSdkInt = 0;
	public static String cachedModel = null;

	/**
	 * Read once, when the class loads.
	 */
	public static String device = android.os.Build.DEVICE;

	private static String getCachedDeviceId() {
		return cachedDeviceId;
	}

	private static void setCachedDeviceId(String id) {
		DeviceInfo.cachedDeviceId = id;
	}

	private static String getCachedMacAddress() {
		return cachedMacAddress;
	}

	private static void setCachedMacAddress(String id) {
		DeviceInfo.cachedMacAddress = id;
	}

	private static int getCachedVersionCode() {
		return cachedVersionCode;
	}

	private static void setCachedVersionCode(int id) {
		DeviceInfo.cachedVersionCode = id;
	}

	private static String getCachedVersionName() {
		return cachedVersionName;
	}

	private static void setCachedVersionName(String id) {
		DeviceInfo.cachedVersionName = id;
	}

	private static int getCachedSdkInt() {
		return cachedSdkInt;
	}

	private static void setCachedSdkInt(int id) {
		DeviceInfo.cachedSdkInt = id;
	}

	private static String getCachedModel() {
		return cachedModel;
	}

	private static void setCachedModel(String id) {
		DeviceInfo.cachedModel = id;
	}

	/**
	 * Once set it is kept for the life of the process, including the empty string stored after a
	 * failure.
	 */
	private static String installationId = null;

	/**
	 * 得到手机国际识别码 15 位
	 */
	public static String getDeviceId2(Context context) {
		// Cached after the first call, even when the result is the fifteen-zeros fallback.
		if (getCachedDeviceId() != null) {
			return getCachedDeviceId();
		}

		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String id = tm.getDeviceId();
		String id15 = "000000000000000";
		// Normalizes to exactly 15 characters. A 17-character id keeps its last 15, a 14-character
		// id gets one '0' appended, and a null id leaves fifteen zeros.
		if (id != null) {
			if (id.length() > 15) {
				id15 = id.substring(id.length() - 15);
			} else {
				id15 = id + id15.substring(0, 15 - id.length());
			}
		}
		setCachedDeviceId(id15);
		return id15;
	}

	public static String getPhoneNumber(Context context) {

		String phoneNumber = "";

		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		phoneNumber = tm.getLine1Number();

		// getLine1Number may return null, which is mapped to an empty string.
		return phoneNumber == null ? "" : phoneNumber;

	}

	public static String getDeviceModel() {

		String deviceModel = null;

		// A null cache, left behind after an exception, makes the next call compute the model
		// again.
		if (getCachedModel() != null) {
			return getCachedModel();
		}

		try {

			String rawModel = android.os.Build.MODEL.trim();
			String rawManufacturer = android.os.Build.MANUFACTURER.trim();
			String rawBrand = android.os.Build.BRAND.trim();
			// Prefixes the manufacturer when the model does not already contain it, as written or
			// in lower case. Manufacturer M1 with model Q7 gives M1Q7, while model m1Q7 stays
			// m1Q7.
			if (isValidValue(rawModel)) {
				if (isValidValue(rawManufacturer)) {
					if (!(rawModel.contains(rawManufacturer)
							|| rawModel
									.contains(rawManufacturer.toLowerCase())
							|| rawModel.equals(rawManufacturer) || rawModel
								.equals(rawManufacturer.toLowerCase()))) {
						deviceModel = rawManufacturer + rawModel;
					} else {
						deviceModel = rawModel;
					}
				} else {
					// Used only when the manufacturer is invalid. The brand is also matched by its
					// first three characters, so brand ABCD with model abcQ gives abcQ.
					if (isValidValue(rawBrand)) {
						// A brand shorter than three characters is compared as a whole.
						if (!(rawModel.contains(rawBrand)
								|| rawModel.contains(rawBrand.toLowerCase())
								|| rawModel
										.contains(rawBrand.substring(0, Math.min(3, rawBrand.length())))
								|| rawModel.contains(rawBrand.substring(0, Math.min(3, rawBrand.length()))
										.toLowerCase()) || rawModel
									.equals(rawBrand) || rawModel
									.equals(rawBrand.toLowerCase()))) {
							deviceModel = rawBrand + rawModel;
						} else {
							deviceModel = rawModel;
						}
					} else {
						deviceModel = rawModel;
					}
				}
			} else {
				// When the model is unusable, falls back to Build.DEVICE, then the manufacturer,
				// then the brand, and finally the literal unknown.
				rawModel = android.os.Build.DEVICE.trim();
				if (isValidValue(rawModel)) {
					deviceModel = rawModel;
				} else {
					if (isValidValue(rawManufacturer)) {
						deviceModel = rawManufacturer;
					} else {
						if (isValidValue(rawBrand)) {
							deviceModel = rawBrand;
						} else
							deviceModel = "unknown";
					}
				}

			}

		} catch (Exception ex) {
			// Any exception leaves deviceModel null. The null is cached, and the caller receives
			// an empty string.
			ex.printStackTrace();
		}
		setCachedModel(deviceModel);

		return deviceModel == null ? "" : deviceModel;

	}

	public static String getEncodedModel() {
		String deviceModel = "";
		try {
			deviceModel = getDeviceModel();
			// Base64.DEFAULT adds a trailing line break, so the returned text ends with a newline.
			byte[] tmpbyte2 = Base64.encode(deviceModel.getBytes("UTF-8"),
					Base64.DEFAULT);
			deviceModel = new String(tmpbyte2);
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return deviceModel == null ? "" : deviceModel;
	}

	public static String getNetworkCountryCode(TelephonyManager tm) {
		// tm must not be null here, unlike in getNetworkOperatorCode.
		String networkCountryCode = tm.getNetworkCountryIso();

		return networkCountryCode == null ? "" : networkCountryCode;
	}

	public static String getNetworkOperatorCode(TelephonyManager tm) {
		String networkOperator = null;
		if (tm != null) {
			networkOperator = tm.getNetworkOperator();

			try {
				// A null operator makes getBytes throw. The exception is printed and the method
				// falls through to return an empty string.
				byte[] tmpbyte2 = Base64.encode(networkOperator.getBytes("UTF-8"),
						Base64.DEFAULT);

				networkOperator = new String(tmpbyte2);

				if (networkOperator != null)
					return networkOperator;
				else
					return "";

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (networkOperator == null)
			networkOperator = "";

		return networkOperator;
	}

	public static String getNetworkOperatorName2(Context context) {
		String networkOperatorName = null;
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		networkOperatorName = tm.getNetworkOperatorName();

		try {

			// A null operator name takes the same path as in getNetworkOperatorCode: getBytes
			// throws and the fallback returns an empty string.
			byte[] tmpbyte2 = Base64.encode(
					networkOperatorName.getBytes("UTF-8"), Base64.DEFAULT);

			networkOperatorName = new String(tmpbyte2);

			if (networkOperatorName != null)
				return networkOperatorName;
			else
				return "";

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (networkOperatorName == null)
			networkOperatorName = "";

		return networkOperatorName;
	}

	public static String getUniqueId(Context context) {

		// Returns whatever SimInfo.getOperatorPrefix returns for this context.
		return SimInfo.getOperatorPrefix(context);
	}

	public static String getSimCountryCode(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String simCountryIso = tm.getSimCountryIso();
		return simCountryIso == null ? "" : simCountryIso;
	}

	public static String getPadded20Id(Context context) {
		String deviceId = SimInfo.getSerialNumber(context);

		String deviceId20 = "0";
		// Serials longer than 20 keep their first 20 characters. Serials of 18 or 19 are
		// right-padded with zeros to 20, so 19 gets one '0'. Null or any shorter serial yields the
		// single character 0.
		if (deviceId != null) {
			if (deviceId.length() > 20) {
				deviceId20 = deviceId.substring(0, 20);
			} else if (deviceId.length() == 20) {
				deviceId20 = deviceId;
			} else if (deviceId.length() == 19) {
				deviceId20 = deviceId + ("00000000000000000000").substring(0, 20 - deviceId.length());
			} else if (deviceId.length() == 18) {
				deviceId20 = deviceId + ("00000000000000000000").substring(0, 20 - deviceId.length());
			} else {
				deviceId20 = "0";
			}
		}

		return deviceId20;
	}

	public static String getPadded17Id(Context context) {
		String ssid = "";
		ssid = SimInfo.getImsiPrefix(context);
		if (ssid != null) {

			// Pads or cuts the prefix to 17 characters. A 15-character value gets 00 appended, a
			// 20-character value keeps its first 17, and a null becomes seventeen zeros.
			if (ssid.length() >= 0 && ssid.length() < 17) {
				int gap = 17 - ssid.length();
				ssid = ssid + ("00000000000000000").substring(0, gap);
			} else if (ssid.length() > 17) {
				ssid = ssid.substring(0, 17);
			}

		} else
			ssid = "00000000000000000";
		return ssid;
	}

	public static String getEncodedBuildModel() {
		String model = android.os.Build.MODEL;

		try {

			// Encodes the raw Build.MODEL, not the combined name from getDeviceModel.
			byte[] tmpbyte2 = Base64.encode(model.getBytes("UTF-8"),
					Base64.DEFAULT);

			model = new String(tmpbyte2);

			if (model != null)
				return model;
			else
				return "";

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (model == null)
			model = "";

		return model;
	}

	public static String getEncodedBrand() {
		final String brand = android.os.Build.BRAND;

		try {
			byte[] tmpbyte2 = Base64.encode(brand.getBytes("UTF-8"),
					Base64.DEFAULT);

			String encodedName = new String(tmpbyte2);
			if (encodedName != null)
				return encodedName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only when encoding fails, so the brand is then returned unencoded.
		return brand;
	}

	public static boolean isValidValue(String param) {
		// Rejects null, values containing = or ?, and unknown in any letter case. An empty string
		// passes.
		if ((param != null) && !param.contains("=") && !param.contains("?")
				&& !param.toLowerCase().equals("unknown")) {
			return true;
		} else {
			return false;
		}
	}

	public static int getSdkVersion() {
		int sdkInt = -1;

		// SDK_INT is at least 1, so once a value is stored this check always hits.
		if (getCachedSdkInt() != 0) {
			return getCachedSdkInt();
		}

		sdkInt = android.os.Build.VERSION.SDK_INT;

		setCachedSdkInt(sdkInt);

		return sdkInt;
	}

	public static String getSerialNumber() {
		String serialNumber = null;
		try {
			// Reads the ro.serialno system property through SystemProperties.get(key, default) by
			// reflection; unknown is returned when the property is unset. The value is then
			// Base64-encoded, and any reflection failure is printed and yields an empty string.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c
					.getMethod("get", new Class[] { String.class,
							String.class });
			serialNumber = (String) get.invoke(c, new Object[] { "ro.serialno",
					"unknown" });

			byte[] tmpbyte2 = Base64.encode(serialNumber.getBytes("UTF-8"),
					Base64.DEFAULT);

			serialNumber = new String(tmpbyte2);

			if (serialNumber != null)
				return serialNumber;
			else
				return "";

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (serialNumber == null)
			serialNumber = "";

		return serialNumber;
	}

	public static String getMetaDataValue(Context context, String MetaDataKey) {
		String retValue = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Returns null when the package lookup fails, when the app has no meta-data bundle
			// (the resulting NullPointerException is swallowed), or when the key is absent.
			retValue = appInfo.metaData.getString(MetaDataKey);
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NullPointerException e) {

		}
		return retValue;

	}

	public static String getPackageName(Context context) {

		return context.getPackageName();

	}

	public static String getAppLabel(Context ctx) {
		PackageManager pm = ctx.getPackageManager();

		ApplicationInfo info = ctx.getApplicationInfo();

		String appLabel = (String) pm.getApplicationLabel(info);

		return appLabel;
	}

	public static int getVersionCode(Context context) {
		int versionCode = 0;

		// 0 means not cached. A failed lookup stores 0 again, so the next call retries.
		if (getCachedVersionCode() != 0) {
			return getCachedVersionCode();
		}

		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		setCachedVersionCode(versionCode);
		return versionCode;
	}

	public static String getVersionName(Context context) {
		String versionName = null;

		// null means not cached. A failed lookup stores null, so the next call retries.
		if (getCachedVersionName() != null) {
			return getCachedVersionName();
		}

		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setCachedVersionName(versionName);
		return versionName;
	}

	/**
	 * Synchronized so that two first calls cannot both create the file. The file holds a random
	 * UUID written on first use and read back afterwards, so the id stays the same across launches
	 * while the app's files remain.
	 */
	public synchronized static String getInstallationId(Context context) {
		if (installationId == null) {
			try {
				File installation = new File(context.getFilesDir(),
						"INSTALLATION");
				if (!installation.exists())
					writeInstallationFile(installation);
				installationId = readInstallationFile(installation);
			} catch (Exception e) {
				installationId = "";
			}
		}
		return installationId;
	}

	private static String readInstallationFile(File installation)
			throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		// Reads the whole file at once, so its length must fit in an int.
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation)
			throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		// The UUID text is written with the platform default charset, and readInstallationFile
		// decodes it the same way.
		out.write(id.getBytes());
		out.close();
	}

	public static String getSystemAppFlag(Context context) {
		String flag = "";
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			List<PackageInfo> pinfos = pm.getInstalledPackages(0);
			// Scans every installed package for this app's own entry. It gives Y if that entry has
			// FLAG_SYSTEM and N if not. An empty string means the package was not listed or the
			// PackageManager was null.
			for (int i = 0; i < pinfos.size(); i++) {

				PackageInfo pinfo = pinfos.get(i);
				if (pinfo != null) {

					if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
						if (pinfo.packageName.equals(getPackageName(context))) {
							flag = "Y";
						}
					} else {
						if (pinfo.packageName.equals(getPackageName(context))) {
							flag = "N";
						}
					}

				}

			}

		}
		if (flag != null)
			return flag;
		else
			return "";
	}

	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		Math.round(dm.xdpi);
		Math.round(dm.ydpi);

		// widthPixels is divided by the float xdpi, so the result keeps its fraction: 1080 px at
		// 400 dpi gives 2.7 in.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);

		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

		// 屏幕尺寸，单位：英寸，保留两位小数
		double screenInches = Math.floor(Math.sqrt(x + y) * 100 + 0.5) / 100;

		// Worked example: 2.7 in wide and 4.8 in tall give sqrt(30.33) ≈ 5.507, and floor(550.73 +
		// 0.5) / 100 = 5.51.
		return String.valueOf(screenInches);

	}

	public static String getMacAddress(Context context) {
		String macAddress = null;

		if (getCachedMacAddress() != null) {
			return getCachedMacAddress();
		}

		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		macAddress = info.getMacAddress();
		// The address is logged under tag statistic only when one was found.
		if (macAddress != null) {
			LogHelper.logInfo("statistic", "mac:" + info.getMacAddress());
		}
		// A null address is stored as null, so the WifiManager is queried again on the next call.
		setCachedMacAddress(macAddress);
		return macAddress != null ? macAddress : "";
	}

}
