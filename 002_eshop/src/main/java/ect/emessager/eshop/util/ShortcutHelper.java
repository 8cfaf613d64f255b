/*
 * Creates the home-screen shortcut to EctSecureShopActivity, coordinated with the sibling apps
 * through marker files on external storage. It returns early when the preference flag is already
 * set and the version name differs from the compared string. Otherwise, only when none of four
 * marker files exists, it sends the launcher's install-shortcut broadcast (if the flag is still
 * unset) and writes this app's own marker. It then sets the flag in every case. Every path returns
 * false, and any exception is swallowed.
 */
package ect.emessager.eshop.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import ect.emessager.eshop.R;
import ect.emessager.eshop.ui.EctSecureShopActivity;

import java.io.File;
import java.io.IOException;

public final class ShortcutHelper {

	/**
	 * Returns "" when the package is not found; a null versionName would make the caller's equals
	 * throw, which the caller's outer catch absorbs.
	 */
	private static String getVersionName(Context context, String string) {
		PackageInfo packageInfo;
		String versionName = "";
		try {
			packageInfo = context.getPackageManager().getPackageInfo(string, 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static boolean createShortcutOnce(final Context context) {
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			boolean isShortcutCreated = preferences.getBoolean(
					"isCreateShortCutShop", false);

			if (isShortcutCreated
					&& !getVersionName(context, context.getPackageName())
							.equals("V1.0.1.100")) {
				return false;
			}

			final File esmsPath;
			final File emailPath;
			final File esecurePath;
			final File eshopPath;
			final boolean esmsInstalled;
			final boolean emailInstalled;
			final boolean esecureInstalled;
			final boolean eshopInstalled;
			boolean allInstalled;

			// Each path is a marker file in one app's external data folder, one for each of the
			// four packages.
			esmsPath = new File(Environment.getExternalStorageDirectory(), "Android/data/ect.emessager.esms/shared_prefs/shotcut.txt");
			emailPath = new File(Environment.getExternalStorageDirectory(), "Android/data/ect.emessager.email/shared_prefs/shotcut.txt");
			esecurePath = new File(Environment.getExternalStorageDirectory(), "Android/data/ect.emessager.esecure/shared_prefs/shotcut.txt");
			eshopPath = new File(Environment.getExternalStorageDirectory(), "Android/data/ect.emessager.eshop/shared_prefs/shotcut.txt");

			esmsInstalled = esmsPath.exists();
			emailInstalled = emailPath.exists();
			esecureInstalled = esecurePath.exists();
			eshopInstalled = eshopPath.exists();

			// True when at least one of the four marker files exists; in that case no shortcut is
			// sent.
			allInstalled = esmsInstalled || emailInstalled || esecureInstalled
					|| eshopInstalled;

			if (!allInstalled) {
				SharedPreferences preferencesShop = PreferenceManager
						.getDefaultSharedPreferences(context);
				boolean isShortcutCreatedShop = preferencesShop.getBoolean(
						"isCreateShortCutShop", false);
				// 创建快捷方式的Intent
				Intent shortcut1 = null;
				// 快捷方式名称
				String title1 = null;
				shortcut1 = new Intent(
						"com.android.launcher.action.INSTALL_SHORTCUT");

				// The same flag is read again here, so on the matching version with the flag set,
				// no broadcast is sent but the marker is still written.
				if (!isShortcutCreatedShop) {
					shortcut1.putExtra(
							Intent.EXTRA_SHORTCUT_INTENT,
							new Intent(Intent.ACTION_MAIN)
									.setClassName(context,
											EctSecureShopActivity.class
													.getName()));
					// 快捷方式名称
					title1 = context.getResources().getString(R.string.app_name);
					shortcut1.putExtra(Intent.EXTRA_SHORTCUT_NAME, title1);
					// The "duplicate" extra set to false asks the launcher not to add a second
					// copy of the shortcut.
					shortcut1.putExtra("duplicate", false);
					// 快捷方式的图标
					Parcelable iconRes = Intent.ShortcutIconResource
							.fromContext(context, R.drawable.eshop_logo);
					shortcut1.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
							iconRes);
					context.sendBroadcast(shortcut1);

					SharedPreferences.Editor editor1 = preferencesShop.edit();
					editor1.putBoolean("isCreateShortCutShop", true);
					editor1.commit();
				}

				File file = new File(Environment.getExternalStorageDirectory(),
						"Android/data/ect.emessager.eshop/shared_prefs");
				// The folder is created first so the marker file below has a parent; if creating
				// the file still fails, the IOException is caught locally.
				if (!file.exists()) {
					file.mkdirs();
				}

				File file2 = new File(Environment.getExternalStorageDirectory(),
						"Android/data/ect.emessager.eshop/shared_prefs/shotcut.txt");
				if (!file2.exists()) {
					try {
						file2.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				LogHelper.logEmpty();
			} else {
				LogHelper.logEmpty();
			}

			SharedPreferences.Editor editor = preferences.edit();
			// The flag is set even when a sibling's marker stopped the broadcast, so later
			// launches return early unless the version matches.
			editor.putBoolean("isCreateShortCutShop", true);
			editor.commit();
		} catch (Exception e) {
			// Any failure, such as unavailable external storage, is absorbed, and the method still
			// returns false.
			e.fillInStackTrace();
		}
		return false;
	}

	private static ShortcutHelper instance = null;
}
