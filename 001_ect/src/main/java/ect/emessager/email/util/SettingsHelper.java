/*
 * Static access to the app's "ect_pp_messger" preferences. String values are stored AES-encrypted
 * as hex through AesCipher and decrypted on read, while booleans and ints are stored as-is. Every
 * put writes locally and then broadcasts the key, type and value to the ect.emessager.main
 * package. All getters and setters synchronize on the class.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import ect.emessager.email.MailApp;
import ect.emessager.email.service.BootStrapStartUpService;

public class SettingsHelper {
	private static SharedPreferences encryptValue = null;
	private static SharedPreferences decryptValue = null;
	private static SharedPreferences cachePrefs = null;
	private static boolean initialized = false;
	/**
	 * Builds a new AesCipher on each call; any exception, including one from a null value, is
	 * printed and "" is returned.
	 */
	public static String encrypt(String value){
		String encryptValue = "";
		String password = "YOUR_PREFS_PASSWORD";
		AesCipher ac = new AesCipher("AES", "SHA1PRNG", 128);
		try {
			encryptValue = ac.encrypt(password, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptValue;
	}
	/**
	 * A value that fails to decrypt, such as corrupt hex, yields "".
	 */
	public static String decrypt(String value){
		String encryptValue = "";
		String password = "YOUR_PREFS_PASSWORD";
		AesCipher ac = new AesCipher("AES", "SHA1PRNG", 128);
		try {
			encryptValue = ac.decrypt(password, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptValue;
	}
	public static synchronized void putStringSetting(String key, String value) {
		// The local copy is what getStringSetting reads; the broadcast tells the security app.
		MailApp.getApp().getSharedPreferences("ect_pp_messger", Context.MODE_PRIVATE).edit()
				.putString(key, encrypt(value)).commit();
		// This key also updates the company name, and it is broadcast under "ESEC1003".
		if ("ESEC10030".equals(key)) {
			BootStrapStartUpService.setCompanyName(value);
			// Reassigned only after the local write, so the stored entry stays under "ESEC10030".
			key = "ESEC1003";
		}
		
		Intent intent = new Intent();
		intent.setAction("android.security.Setting.Recevier.MODIFYPREFERENCES");
		// setPackage limits delivery to receivers in that package.
		intent.setPackage("ect.emessager.main");
		intent.putExtra("key", key);
		intent.putExtra("type", "string");
		// The broadcast carries the encrypted form, not the plain text.
		value = encrypt(value);
		intent.putExtra("value", value);
		MailApp.getApp().sendBroadcast(intent);
	}

	public static synchronized String getStringSetting(String key,
			String def_value) {
		String value = MailApp.getApp()
				.getSharedPreferences("ect_pp_messger", Context.MODE_PRIVATE)
				.getString(key, SettingsHelper.encrypt(def_value));
		value = SettingsHelper.decrypt(value);
		return value;
	}

	public static synchronized void putBooleanSetting(String key, boolean value) {
		MailApp.getApp().getSharedPreferences("ect_pp_messger", Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
		Intent intent = new Intent();
		intent.setAction("android.security.Setting.Recevier.MODIFYPREFERENCES");
		intent.setPackage("ect.emessager.main");
		intent.putExtra("key", key);
		intent.putExtra("type", "boolean");
		intent.putExtra("value", value);
		MailApp.getApp().sendBroadcast(intent);
	}

	public static synchronized boolean getBooleanSetting(String key,
			boolean def_value) {
		return MailApp.getApp()
				.getSharedPreferences("ect_pp_messger", Context.MODE_PRIVATE)
				.getBoolean(key, def_value);
	}

	public static synchronized void putIntSetting(String key, int value) {
		MailApp.getApp().getSharedPreferences("ect_pp_messger", Context.MODE_PRIVATE).edit()
				.putInt(key, value).commit();
		Intent intent = new Intent();
		intent.setAction("android.security.Setting.Recevier.MODIFYPREFERENCES");
		intent.setPackage("ect.emessager.main");
		intent.putExtra("key", key);
		intent.putExtra("type", "int");
		intent.putExtra("value", value);
		MailApp.getApp().sendBroadcast(intent);
	}

	public static synchronized int getIntSetting(String key, int def_value) {
		return MailApp.getApp()
				.getSharedPreferences("ect_pp_messger", Context.MODE_PRIVATE)
				.getInt(key, def_value);
	}
	/*
	 * whether the ect.emessager.main package is installed
	 */
	
	public static boolean isMailAppInstalled(Context context){
		// True only if getPackageInfo returns without throwing; any failure leaves false.
		boolean done = false;
        try {
        	context.getPackageManager().getPackageInfo(
        			"ect.emessager.main", 0);
    		done = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
		}
        return done;
	}
}
