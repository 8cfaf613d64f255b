/*
 * Positive button of the update dialog built by UpdateHandler. When the APK is already downloaded
 * it launches the installer. With no network it shows a dialog that offers the system settings.
 * Otherwise it starts a download through UpdateManager, or shows a toast if one is already
 * running. The dialog is dismissed in every branch.
 */
package ect.emessager.email.statistic;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.AppUpdater;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.NetworkUtil;

class UpdateClickListener implements DialogInterface.OnClickListener {

	/**
	 * The what value of the message that built the dialog, passed to startDownload as the notice
	 * mode.
	 */
	private final int messageWhat;
	final UpdateHandler owner;

	UpdateClickListener(UpdateHandler h, int what) {
		owner = h;
		messageWhat = what;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (owner.owner.isDownloaded
				|| !NetworkUtil.isNetworkAvailable(owner.owner.context)) {// 安装升级包

			if (owner.owner.isDownloaded) {
				owner.owner.installApk(owner.owner.context, owner.owner.downloadedPath);
			} else {
				CustomAlertDialog dialog2 = new AlertDialogBuilder(owner.owner.context)
						.setMessage(owner.owner.context.getString(R.string.current_no_net))
						.setTitle(owner.owner.context.getString(R.string.action_show))
						.setNegativeButton(owner.owner.context.getString(R.string.cancel_action),new CancelNoNetListener(this))
						.setPositiveButton(owner.owner.context.getString(R.string.okay_action),new OkNoNetListener(this)).create();

				// The dialog is shown only while the context is an Activity that is not finishing.
				if(owner.owner.context!=null && !((Activity)owner.owner.context).isFinishing()){
					dialog2.show();
				}

			}

		} else {
			// 强制更新或者非Wifi连接更新类型进入,需要用户点击'升级'按钮后才执行下载
			if(!AppUpdater.downloading){
				// The shared flag is set before the service starts, so a second click goes to the
				// toast branch instead.
				AppUpdater.downloading = true;
				if(UpdateManager.getUpdateListener() != null) {
					UpdateManager.getUpdateListener().onDownloadStart();
				}
				// An empty static apkUrl falls back to the encrypted URL stored by
				// CheckUpdateThread.
				if("".equals(UpdateManager.apkUrl)){
					UpdateManager.apkUrl = AppHelper.getEncryptedString(owner.owner.context, "email_download_addaress", UpdateManager.apkUrl);
				}
				owner.owner.startDownload(messageWhat);
			}else{
				Toast.makeText(owner.owner.context,owner.owner.context.getString(R.string.curdownloader),
						Toast.LENGTH_SHORT).show();
			}

		}
		dialog.dismiss();

	}
}
