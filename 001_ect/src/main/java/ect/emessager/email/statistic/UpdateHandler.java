/*
 * Main-thread handler that turns update messages from UpdateManager into the new-version dialog. A
 * pending suppressNotice swallows exactly one message and resets. Otherwise it notifies the
 * listener and copies the downloaded state and path from the bundle into the manager. It then
 * deletes the UpdateInfo record for the bundled vcode and shows a dialog with the version name and
 * the stored readme text. Any exception clears the notice flag preference instead.
 */
package ect.emessager.email.statistic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.LogHelper;
import ect.emessager.serve.update.UpdateInfo;

class UpdateHandler extends Handler {

	final UpdateManager owner;

	UpdateHandler(UpdateManager m) {
		owner = m;
	}

	@Override
	public void handleMessage(final Message msg) {

		final int what = msg.what;
		
		if (owner.suppressNotice) {
			owner.suppressNotice = false;
			return;
		}

		if (UpdateManager.getUpdateListener() != null) {
			UpdateManager.getUpdateListener().onCheckDone(owner.context);
		}

		try {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				boolean flag = bundle.getBoolean("isDown");
				// UpdateClickListener checks isDownloaded and downloadedPath to choose installing
				// over downloading; a missing isDown key reads as false.
				owner.isDownloaded = flag;
				String path = "";
				if (flag) {// 已下载的apk路径
					path = bundle.getString("path");
					owner.downloadedPath = path;
				}
				UpdateInfo info = new UpdateInfo();
				LogHelper.info("softupdate", "UpdateShowActivity saveUpgradeNoticeTime...");
				info.deleteRecord(owner.context, msg.getData().getInt("vcode"));
			}

			CustomAlertDialog dialog = new AlertDialogBuilder(owner.context)
			.setTitle(owner.context.getString(R.string.soft_update))
			.setMessage(owner.context.getString(R.string.new_soft_update).replace("%s", UpdateManager.newVersionName) + "\n\n" 
				+ AppHelper.getEncryptedString(owner.context, "email_update_message",""))
			.setNegativeButton(owner.context.getResources().getString(R.string.cancel_action), new CancelUpdateListener(this))
			.setPositiveButton(owner.context.getString(R.string.update), new UpdateClickListener(this, what)).create();

			if(owner.context!=null && !((Activity)owner.context).isFinishing()){
				dialog.show();
			}

		} catch (Exception e) {
			LogHelper.logStackTrace("EMAIL", e.getStackTrace());
			UpdateUtils.setNoticeFlag(owner.context, false);
		}

		super.handleMessage(msg);

	}
}
