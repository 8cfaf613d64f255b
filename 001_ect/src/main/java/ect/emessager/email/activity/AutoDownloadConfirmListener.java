package ect.emessager.email.activity;

import java.io.File;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Yes of AlertAutoDownloadActivity: opens the installer for the downloaded package.
 */
class AutoDownloadConfirmListener implements View.OnClickListener {
	final AlertAutoDownloadActivity activity;

	AutoDownloadConfirmListener(AlertAutoDownloadActivity alertAutoDownloadActivity) {
		activity = alertAutoDownloadActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(activity.apkFilePath + activity.apkFileName)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
