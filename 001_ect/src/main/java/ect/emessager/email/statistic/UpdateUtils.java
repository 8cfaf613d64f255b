/*
 * Static helpers for update settings: reading application meta-data, splitting the channel mark
 * into fields, and storing two boolean flags in the default shared preferences. CheckUpdateThread
 * reads the download flag to decide whether to refresh the config. The notice flag is cleared by
 * the update dialog's cancel button and when building that dialog fails.
 */
package ect.emessager.email.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import ect.emessager.email.util.LogHelper;

public class UpdateUtils {

	public static boolean autoCheckEnabled = true;
	public static boolean downloadEnabled = false;
	public static boolean noticeShown = false; 

	/**
	 * Returns null when the package is not found, when there is no meta-data bundle (the
	 * NullPointerException path), or when the key is absent.
	 */
	public static String getMetaData(Context context, String name) {
		String result = null;

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			result = ai.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			LogHelper.error("getMetaData", "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			LogHelper.error("getMetaData", "Failed to load meta-data, NullPointer: " + e.getMessage());
		}

		return result;
	}

	/**
	 * A CHANNEL_MARK of a_b_c gives {a, b, c, 00, 00}, and absent meta-data gives five empty
	 * strings; a mark with fewer than three '_' parts throws here.
	 */
	public static String[] getChannelInfo(Context context) {

		String[] channelInfo = new String[5];
		
		String channelMark = getMetaData(context, "CHANNEL_MARK");
		
		if(channelMark != null) {
			channelInfo[0] = channelMark.split("_")[0];
			channelInfo[1] = channelMark.split("_")[1];
			channelInfo[2] = channelMark.split("_")[2];
			channelInfo[3] = "00";
			channelInfo[4] = "00";
		} else {
			channelInfo[0] = "";
			channelInfo[1] = "";
			channelInfo[2] = "";
			channelInfo[3] = "";
			channelInfo[4] = "";
		}
		
		return channelInfo;
	}
	
	public static void setNoticeFlag(Context ctx, boolean flag) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("KIUC_10022", flag);
		// commit writes synchronously, so the caller waits until the value is stored.
		editor.commit();
	}
	
	public static void setDownloadFlag(Context ctx, boolean flag) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("KFDI_10024", flag);
		editor.commit();
	}
	
	public static boolean getDownloadFlag(Context ctx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		
		return prefs.getBoolean("KFDI_10024", false);
	}
}
