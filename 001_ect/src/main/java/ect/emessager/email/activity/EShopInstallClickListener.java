/*
 * On click, launches the app package if AppHelper reports that it is installed. Otherwise it
 * copies a bundled APK asset to external storage and opens the system package installer on that
 * copy. If external storage is not mounted, it only shows a toast.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;

import java.io.File;

class EShopInstallClickListener implements android.view.View.OnClickListener {
	final Accounts accounts;

	EShopInstallClickListener(Accounts arg1) {
		this.accounts = arg1;
	}

	public void onClick(View v) {
		PackageManager localPackageManager = this.accounts.getPackageManager();
		if (AppHelper.getInstance(this.accounts.context).isEshopInstalled())
			this.accounts.startActivity(localPackageManager.getLaunchIntentForPackage("ect.emessager.eshop"));
		else {
			// getExternalStorageState returns "mounted" (Environment.MEDIA_MOUNTED) when storage
			// is available for writing; any other state stops the install path.
			if (!Environment.getExternalStorageState().equals("mounted")) {
				Toast.makeText(this.accounts.context, R.string.yycall_install_no_sd, 2000).show();
			} else {

				File file = new File("/sdcard/eMessager/temp");
				if (!file.exists())
					file.mkdirs();
				String str = "/sdcard/eMessager/temp" + "/eShop_temp.apk";
				// If copying the asset fails, the method returns without starting the installer,
				// so no intent points at a missing or partial file.
				if (!EMailFunctionList.copyAssetToFile(this.accounts.context, "eShop.apk", str)) {
					return;
				}
				Intent localIntent = new Intent("android.intent.action.VIEW");
				// The package-archive MIME type makes the VIEW intent resolve to the system
				// installer.
				localIntent.setDataAndType(Uri.fromFile(new File(str)), "application/vnd.android.package-archive");
				this.accounts.startActivity(localIntent);
			}
		}
	}
}
