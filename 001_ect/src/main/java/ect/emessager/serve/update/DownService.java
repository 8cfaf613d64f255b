package ect.emessager.serve.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ect.emessager.serve.utils.LogHelper;

/**
 * 推荐软件安装包下载服务: started by Recommender with the extras "download", "apkUrl",
 * "recommendType" and "newVersionPath" (the package name); DownloadManager fetches the apk into
 * eMessager/recommendAPK/ and opens the installer.
 */
public class DownService extends Service {

	static final String RECOMMEND_DIR = "eMessager/recommendAPK";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "download".equals(intent.getStringExtra("download"))) {
			String apkUrl = intent.getStringExtra("apkUrl");
			int recommendType = intent.getIntExtra("recommendType", 0);
			LogHelper.logInfo("recommend", "download " + intent.getStringExtra("newVersionPath")
					+ " from " + apkUrl);
			DownloadManager.getInstance(this).startDownload(apkUrl, RECOMMEND_DIR, recommendType);
		} else {
			DownloadManager.downloading = false;
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}
}
