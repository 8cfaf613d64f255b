/*
 * Process-wide singleton that coordinates update checks. startDelayedCheck and checkUpdate spawn a
 * CheckUpdateThread, which stores the server version and the static apkUrl and newVersionName,
 * then calls back into autoUpdateCheck or compareVersion. Those use version codes, network type,
 * preferences and the stored UpdateInfo record to decide whether to start DownLoadService or post
 * to updateHandler, which shows the update dialog; noticeHandler shows the plain notice dialog.
 * Each check overwrites the context field, and the handlers and listeners read it, so a check or
 * setContext must come before them.
 */
package ect.emessager.email.statistic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.service.DownLoadService;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.AppUpdater;
import ect.emessager.email.helper.FileUtil;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.serve.update.UpdateInfo;

import java.io.File;

public class UpdateManager {

	private static UpdateManager instance = null;
	public final int noticeMode = 0;

	Context context;

	/**
	 * Like the other two handlers, this is created during construction, so it is bound to the
	 * looper of the thread that first calls getInstance.
	 */
	private Handler uiHandler = new Handler();

	/**
	 * When true, UpdateHandler drops its next message and clears this flag.
	 */
	boolean suppressNotice = false;
	private Handler noticeHandler = new UpdateNoticeHandler(this);

	boolean isDownloaded = false;
	String downloadedPath = "";

	private UpdateManager() {

	}

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * Does nothing while a download runs; otherwise it keeps the context and runs AutoCheckTask
	 * 2000 ms later on the calling thread's looper.
	 */
	public void startDelayedCheck(Context ctx) {
		if(AppUpdater.downloading){
			return;
		}
		context = ctx;
		Handler h = new Handler();
		h.postDelayed(new AutoCheckTask(this), 2000);
	}

	/**
	 * @param mode        
	 *                    0  自动检查更新
	 *                    1  与服务器版本比较
	 * @param show        
	 *                    没有新版本时也提示
	 */
	public synchronized void checkUpdate(Context ctx, int mode, boolean show) {
		if (!NetworkUtil.isNetworkAvailable(ctx)) {
			Toast.makeText(ctx, ctx.getString(R.string.no_net),Toast.LENGTH_SHORT).show();
			return;
		}
		context = ctx;
		CheckUpdateThread checkUpdateThread = new CheckUpdateThread(this, ctx, mode, show);
		checkUpdateThread.start();
	}

	protected void compareVersion(int noticeMode) {

		String serverName="";
		if(context!=null){
			serverName = AppHelper.getEncryptedString(context,"email_version_server_name","");
		}

		if(!"".equals(serverName) && serverName.indexOf(".")>-1){
			String[] serverArray = serverName.split("\\.");
			if(serverArray.length>=4){
				if(Integer.parseInt(serverArray[3]) != Integer.parseInt(AppHelper.getVersionName(context, context.getPackageName()).split("\\.")[3])){
					Bundle bundle = new Bundle();
					UpdateInfo info = new UpdateInfo();
					bundle.putInt("vcode", info.parseVersionCode(serverName));
					Message msg = updateHandler.obtainMessage();
					msg.what = 1;
					msg.setData(bundle);
					msg.sendToTarget();
				}else{
					if (UpdateManager.getUpdateListener() != null) {
						UpdateManager.getUpdateListener().onCheckDone(context);
					}
					noticeHandler.obtainMessage().sendToTarget();
				}
			}
		}
	}

	/**
	 * Does nothing without an UpdateInfo record for vcode, or for a forced record younger than
	 * 864,000,000 ms (10 × 24 × 3600 × 1000). An older forced record whose description names an
	 * existing file is posted as already downloaded; otherwise, and for non-forced records,
	 * scheduleNotice decides.
	 */
	private void showUpdateNotice(Context context, int vcode, int noticeMode,
								  boolean isDownloadAutomatic) {

		UpdateInfo upradeRecord = new UpdateInfo();
		upradeRecord = upradeRecord.loadRecord(context, vcode);

		if (upradeRecord != null) {
			boolean flag = upradeRecord.forceUpdate;
			long publishTime = upradeRecord.publishTime;
			if (flag) {
				// 距上次提醒已超过10天
				if (System.currentTimeMillis() >= publishTime
						+ 864000000L) {
					LogHelper.info("softupdate",
							"check lastNoticeTime is more:notice ");
					// 半强制apk文件还存在
					if (FileUtil.isFileExists(upradeRecord.description)) {
						Message msg = updateHandler.obtainMessage();
						msg.what = 0;
						Bundle bundle = new Bundle();
						bundle.putBoolean("isDown", flag);
						bundle.putString("path", upradeRecord.description);// 使用description作为下载后的apk存储路径
						bundle.putInt("vcode", vcode);
						msg.setData(bundle);
						msg.sendToTarget();
					} else {
						scheduleNotice(vcode, noticeMode,
								isDownloadAutomatic, publishTime);
					}
				}
			} else {

				if (NetworkUtil.isWifiConnected(context)) {

					scheduleNotice(vcode, noticeMode, isDownloadAutomatic,
							publishTime);
				} else {
					scheduleNotice(vcode, noticeMode, isDownloadAutomatic,
							publishTime);
				}
			}
		}
	}

	/**
	 * Automatic mode sets the shared downloading flag and starts DownLoadService at once.
	 * Otherwise a what=0, not-downloaded message is posted only when publishTime is at least
	 * 864,000,000 ms in the past.
	 */
	private void scheduleNotice(int vcode, int noticeMode,
								boolean isDownloadAutomatic, long publishTime) {

		if (isDownloadAutomatic) {
			AppUpdater.downloading = true;
			startDownload(noticeMode);
		} else {
			if (System.currentTimeMillis() >= publishTime
					+ 864000000L) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isDown", false);
				bundle.putInt("vcode", vcode);
				Message msg = updateHandler.obtainMessage();
				msg.what = 0;
				msg.setData(bundle);
				msg.sendToTarget();
			}
		}
	}

	/**
	 * @param vcode
	 *            服务器端的版本号
	 */
	@SuppressWarnings("unused")
	protected void autoUpdateCheck(final Context context, int vcode,
								   boolean show, int noticeMode) {

		// Only a server code above the installed one leads on; otherwise the notice dialog appears
		// only when show is true.
		if (vcode > DeviceInfo.getClientVersionCode(context)) {

			SharedPreferences prefreces = PreferenceManager
					.getDefaultSharedPreferences(context);
			// On Wi-Fi, download is automatic if MUMM_10019 (default true) is set, or if
			// MUMM_10020 (default false) is set and no download is running. On mobile only the
			// latter applies, and with neither connection nothing happens.
			boolean isMobileAutoUpdate = prefreces.getBoolean(
					"MUMM_10020", false);
			if (NetworkUtil.isWifiConnected(context)) {
				
				boolean isWifiAutoUpdate = prefreces.getBoolean(
						"MUMM_10019", true);
				LogHelper.info("softupdate","isWifiAutoUpdate:"+isWifiAutoUpdate+" isMobileAutoUpdate:"+isMobileAutoUpdate);
				if (isWifiAutoUpdate
						|| (isMobileAutoUpdate && !AppUpdater.downloading)) {
					showUpdateNotice(context, vcode, noticeMode, true);
				} else {

					showUpdateNotice(context, vcode, noticeMode, false);
				}
			} else if (NetworkUtil.isMobileConnected(context)) {
				if (isMobileAutoUpdate && !AppUpdater.downloading) {

					showUpdateNotice(context, vcode, noticeMode, true);
				} else {

					showUpdateNotice(context, vcode, noticeMode, false);
				}

			}
		} else {
			if (show) {
				noticeHandler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Posts EmptyTask to uiHandler; CheckUpdateThread calls this after a failure.
	 */
	final void postNoop() {
		uiHandler.post(new EmptyTask(this));
	}

	/**
	 * Receives what=0 messages from showUpdateNotice and scheduleNotice and what=1 from
	 * compareVersion; UpdateHandler reads isDown, path and vcode from the bundle.
	 */
	public Handler updateHandler = new UpdateHandler(this);

	/**
	 * Passes the file to the package installer through ACTION_VIEW with the APK MIME type;
	 * FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity context.
	 */
	final void installApk(Context cx, String path) {
		Toast.makeText(cx, cx.getString(R.string.update_down_notice),
				Toast.LENGTH_LONG).show();
		Uri uri = Uri.fromFile(new File(path));
		Intent in = new Intent(Intent.ACTION_VIEW);
		in.setDataAndType(uri, "application/vnd.android.package-archive");
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cx.startActivity(in);
	}


	/**
	 * CheckUpdateThread sets these, and startDownload and UpdateHandler read them; when apkUrl is
	 * empty, UpdateClickListener reloads the stored URL.
	 */
	static String apkUrl = "";
	static String newVersionName = "";

	/**
	 * Starts DownLoadService with the current static URL, the version name and the given mode,
	 * using the instance context.
	 */
	public void startDownload(int noticeMode) {

		Intent intent = new Intent();
		intent.setClass(context, DownLoadService.class);
		intent.putExtra("download", "download");
		intent.putExtra("apkUrl", apkUrl);
		intent.putExtra("updateType", noticeMode);
		intent.putExtra("newVersionPath", newVersionName);
		context.startService(intent);

	}

	/**
	 * A single static slot; setting a listener replaces the previous one, and null turns the
	 * callbacks off.
	 */
	static UpdateListener updateListener = null;

	/**
	 * @return the updateListener
	 */
	public static UpdateListener getUpdateListener() {
		return updateListener;
	}

	/**
	 * @param l
	 *            the updateListener to set
	 */
	public static void setUpdateListener(UpdateListener l) {
		updateListener = l;
	}

	/**
	 * Makes UpdateHandler skip only its next message.
	 */
	public void setSuppressNotice(boolean setSuppressNotice) {
		this.suppressNotice = setSuppressNotice;
	}

	public void setContext(Context context) {
		this.context = context;
	}


}
