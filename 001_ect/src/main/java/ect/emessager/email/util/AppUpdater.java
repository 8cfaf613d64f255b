package ect.emessager.email.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import ect.emessager.email.R;
import ect.emessager.email.crypto.TaggedMessageCrypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUpdater {

	private static AppUpdater instance = null;
	public static int sdkVersion = Build.VERSION.SDK_INT;
	private static URL downloadUrl = null;
	public static boolean downloading = false;
	public static boolean cancelled = false;
	private static float totalBytes = 0;
	static String sizeText = "";
	public static final String baseDir = "eMessager" + File.separator
			+ "eMail";
	private static String updateTag = "CheckUpdata";
	private static int progress = 0;
	private static int maxProgress = 0;
	private static String statusText = "";

	private AppUpdater() {
	}

	/**
	 * Returns the AppUpdater singleton.
	 * 
	 * @return The one and only app updater.
	 */
	public static AppUpdater getInstance(Context context1) {
		context = context1;
		if (instance == null) {
			instance = new AppUpdater();
		}
		return instance;
	}

	/**
	 * 保存下载链接地址
	 * 
	 * @param context
	 * @param downLink
	 */
	public static void saveDownloadUrl(Context context, String downLink) {
		SharedPreferences syncPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = syncPreferences.edit();
		editor.putString("emailsoftDownURL", downLink);
		editor.commit();
	}

	/**
	 * Returns the saved download link, decrypted.
	 * 
	 * @return
	 */
	public static String getDownloadUrl(Context context) {
		SharedPreferences syncPreferences = null;
		// 得到SharedPreferences
		syncPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		String downLinkURL = syncPreferences.getString(
				"emailsoftDownURL",
				TaggedMessageCrypto
						.encryptWith256("http://update.example:8080/UpdateServer/jsp/softUpdateAction!exeAction"))
				.trim();
		return TaggedMessageCrypto.decryptWith128(downLinkURL);
	}

	/** get InternalAvailableMB available **/
	public long getInternalAvailableMB() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize / 1024 / 1024;
	}

	/** get External Available MB available **/
	public long getExternalAvailableMB() {
		long availableMB = 0;
		String exStorage = Environment.getExternalStorageState();
		/** judge SD card is available **/
		if (Environment.MEDIA_MOUNTED.equals(exStorage)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			availableMB = availableBlocks * blockSize / 1024 / 1024;
		}
		return availableMB;
	}

	/** clear internal download directory. **/
	public void clearInternalDownloadDir(int updateType) {
		String internalDownloadDir = Environment.getDataDirectory() + "/data/"
				+ context.getPackageName() + "/files/" + baseDir + "/"
				+ getUpdateTypeFolder(updateType) + "/";
		File downloadDir = new File(internalDownloadDir);
		if (FileHelper.getFileSize(downloadDir) > 0) {
			FileHelper.deleteDirectory(internalDownloadDir);
		}
	}

	public static void setListener(ResultCallback listener) {
		AppUpdater.listener = listener;
	}

	/** return download type dir It's according to auto or manually update tpe. **/
	String getUpdateTypeFolder(int updateType) {
		String folder = "";
		if (updateType == 0) {
			folder = "autoUpdate";
		} else {
			folder = "manualUpdate";
		}
		return folder;
	}

	/** clear external Download Dir SDcard download directory. **/
	public void clearExternalDownloadDir(int updateType) {
		String externalDownloadDir = Environment.getExternalStorageDirectory()
				+ "/" + baseDir + "/updateMailAPK/"
				+ getUpdateTypeFolder(updateType) + "/";
		File downloadDir = new File(externalDownloadDir);
		if (FileHelper.getFileSize(downloadDir) > 0) {
			FileHelper.deleteDirectory(externalDownloadDir);
		}
	}

	/**
	 * Start the download application thread. The file goes to the SD card or
	 * to internal memory, whichever has at least 8 MB free.
	 * 
	 * @param downloadUrl
	 * @param lowVersion
	 */
	public void startDownload(String downloadUrl, String lowVersion,
			int updateType) {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			clearExternalDownloadDir(updateType);
		} else {
			clearInternalDownloadDir(updateType);
		}
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)
				&& getExternalAvailableMB() >= 8) {
			savePath = Environment.getExternalStorageDirectory() + "/";
			startDownloadThread(downloadUrl, lowVersion, 1, updateType);
		} else if (getInternalAvailableMB() >= 8) {
			savePath = Environment.getDataDirectory() + "/data/"
					+ context.getPackageName() + "/files/";
			startDownloadThread(downloadUrl, lowVersion, 0, updateType);
		} else {
			if (listener != null) {
				listener.onCancel();
				System.gc();
			}
			downloading = false;

			final Message toastMessage = toastHandler.obtainMessage();
			toastMessage.obj = context
					.getString(R.string.no_sdcard_no_enough_memory);
			toastMessage.sendToTarget();
		}
	}

	/** Start download thread. storageMode 1 saves to SD card, 0 to internal memory. **/
	public void startDownloadThread(String downloadUrl, String lowVersion,
			final int storageMode, final int updateType) {
		new Thread(new DownloadTask(this, lowVersion, storageMode, updateType,
				downloadUrl)).start();
	}

	/** Handler that posts the notification refresh. **/
	Handler handler = null;

	/** Starts activities from intents sent by the download thread. **/
	Handler intentHandler = new ActivityStartHandler(this);

	public static String getTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date()).toString();
	}

	/**
	 * Get notification title according to the auto download settings and the
	 * current network.
	 * 
	 * @return String get notification string title.
	 **/
	final String getNotificationTitle(int updateType) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (!preferences.getBoolean("MUMM_10019", true)
				&& !preferences.getBoolean("MUMM_10020", false)
				&& updateType == 0) {
			return context.getString(R.string.curdownloader);
		} else if (preferences.getBoolean("MUMM_10019", true)
				&& NetworkUtil.isWifiConnected(context)
				&& updateType == 0) {
			return context.getString(R.string.wifi_status_auto_download);
		} else if (preferences.getBoolean("MUMM_10020", false)
				&& NetworkUtil.isMobileConnected(context)
				&& updateType == 0) {
			return context.getString(R.string.not_wifi_status_auto_download);
		} else {
			return context.getString(R.string.curdownloader);
		}
	}

	/**
	 * Ask the notification handler to set up the progress notification.
	 * 
	 * @param fileName
	 * @param updateType
	 */
	void sendStatusMessage(final String fileName, int updateType) {
		final Message createNotificationMessage = notificationHandler
				.obtainMessage();
		createNotificationMessage.obj = fileName;
		createNotificationMessage.what = updateType;
		createNotificationMessage.sendToTarget();
	}

	private Handler notificationHandler = new NotificationHandler(this);

	/**
	 * Runnable for notification panel loading.
	 */
	Runnable notifyRunnable = new NotificationRefresher(this);

	/**
	 * 更新下载状态和进度条
	 * 
	 * @param max
	 * @param progress
	 * @param statusText
	 */
	public void updateProgress(int max, int progress, String statusText) {
		setProgress(progress);
		setStatusText(statusText);
		if (listener != null) {
			listener.onResult(max, progress, statusText);
		}
		// the notification's views exist once NotificationHandler has shown it
		if (remoteViews != null) {
			remoteViews.setProgressBar(R.id.pb, max, progress, false);
			remoteViews.setTextViewText(R.id.tv, statusText);
			remoteViews.setTextViewText(R.id.apkName, sizeText + "   "
					+ context.getString(R.string.click_to_cancel));
			handler.post(notifyRunnable);
		}
	}

	/**
	 * 取消通知
	 */
	public void cancelNotification(int type) {
		Message cancelMessage = cancelHandler.obtainMessage();
		cancelMessage.arg1 = type;
		cancelMessage.sendToTarget();
	}

	private Handler cancelHandler = new NotificationCancelHandler(this);
	Notification notification;
	RemoteViews remoteViews;
	NotificationManager notificationManager;
	Intent cancelIntent = null;
	PendingIntent cancelPendingIntent = null;
	/**
	 * Tell user error message.
	 */
	Handler toastHandler = new ToastHandler(this);

	/**
	 * Download the file and store it in the content directory.
	 * 
	 * @param url
	 * @param folder
	 * @param fileName
	 * @return 0 on success, -2 if the user cancelled, -1 on error
	 */
	public int downloadFile(String url, String folder, String fileName,
			int storageMode) {
		InputStream is = null;
		boolean succeeded = false;
		try {
			is = openDownloadStream(url);
			File file = saveStream(folder, fileName, is);
			/** modify file attribute. **/
			if (storageMode == 0) {
				chmodPath(file);
			}

			if (file != null || cancelled) {
				if (file == null && cancelled) {
					return -2;
				}
				succeeded = true;
				return 0;
			} else {
				return -1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(listener != null && !succeeded){
				System.gc();
				listener.onCancel();
			}
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				Log.w("1_DOWNLOAD_FIEL_ERROR:", e.toString());
			}
		}
		return -1;
	}

	/**
	 * Connect to the url and return the InputStream to that said url.
	 * 
	 * @param urlstr
	 * @return
	 * @throws IOException
	 */
	public static InputStream openStream(String urlstr) throws IOException {
		URL url = new URL(urlstr);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();

		return connection.getInputStream();
	}

	/**
	 * Return a File instance to the file specified by the parameter, creating
	 * the file if it does not exist.
	 * 
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public File createFile(String path) throws IOException {
		File f = new File(savePath + path);
		f.createNewFile();

		return f;
	}

	/**
	 * Return a Directory instance to the directory specified by the parameter.
	 * This will recursively create all directories needed to create the
	 * directory.
	 * 
	 * @param folderName
	 * @return
	 */
	public File createDir(String folderName) {
		File f = null;
		if (savePath == null) {
			f = null;
		} else {
			f = new File(savePath + folderName);
			f.mkdirs();
		}

		return f;
	}

	/**
	 * 使用命令改变文件的权限
	 * 
	 * @param file
	 */
	public static void chmodPath(File file) {
		try {
			String dirPath = file.getParentFile().getAbsolutePath();
			String chModPathcommand = "chmod 755 " + dirPath;
			Runtime runtime = Runtime.getRuntime();
			runAndWait(runtime, chModPathcommand);

			dirPath = file.getParentFile().getParentFile()
					.getAbsolutePath();
			chModPathcommand = "chmod 755 " + dirPath;
			runtime = Runtime.getRuntime();
			runAndWait(runtime, chModPathcommand);

			dirPath = file.getParentFile().getParentFile()
					.getParentFile().getAbsolutePath();
			chModPathcommand = "chmod 755 " + dirPath;
			runtime = Runtime.getRuntime();
			runAndWait(runtime, chModPathcommand);

			dirPath = file.getParentFile().getParentFile()
					.getParentFile().getParentFile().getAbsolutePath();
			chModPathcommand = "chmod 755 " + dirPath;
			runtime = Runtime.getRuntime();
			runAndWait(runtime, chModPathcommand);
			String command = "chmod 644 " + file.getAbsolutePath();
			runtime = Runtime.getRuntime();
			runAndWait(runtime, command);
		} catch (Exception e) {
			Log.i("modifyFile", "chmod fail!!!!");
			e.printStackTrace();
		}
	}

	private static void runAndWait(Runtime runtime, String command)
			throws Exception {
		Process proc = runtime.exec(command);
		try {
			proc.waitFor();
		} finally {
			proc.destroy();
		}
	}

	/**
	 * Make the connection and return the InputStream to the content if exists.
	 * 
	 * @param urlstr
	 * @throws IOException
	 */
	public InputStream openDownloadStream(String urlstr) throws IOException {
		downloadUrl = new URL(urlstr);
		URL url = downloadUrl;

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		InputStream is = connection.getInputStream();
		totalBytes = connection.getContentLength();
		int sizeM = (int) totalBytes;
		int tenths = Math.round(sizeM * 10f / (1024 * 1024));
		sizeText = sizeText + (sizeM > 0 ? "  " + (tenths / 10) + "." + (tenths % 10)
				+ "M" : "");
		return is;
	}

	/** Download progress callback. */
	static ResultCallback listener = null;

	static String savePath;

	static Context context = null;

	public static void setProgress(int progress) {
		AppUpdater.progress = progress;
	}

	public static int getProgress() {
		return progress;
	}

	public static int getMaxProgress() {
		return maxProgress;
	}

	public static void setStatusText(String statusText) {
		AppUpdater.statusText = statusText;
	}

	public static String getStatusText() {
		return statusText;
	}

	/**
	 * Download the file with specific path, file name to the local storage
	 * system and return the File instance of the file.
	 * 
	 * @param is
	 * @return
	 */
	public File saveStream(String path, String filename, InputStream is) {
		File f = null;
		OutputStream out = null;

		try {
			createDir(path);
			f = createFile(path + filename);
			out = new FileOutputStream(f);
			byte buf[] = new byte[1024 * 4];
			int len;
			int downalLoadBytes = 0;
			int interval = 0;
			maxProgress = (int) totalBytes;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
				downalLoadBytes += len;
				float floatInString = downalLoadBytes / totalBytes;
				String temp = String.valueOf(floatInString * 100);
				String part = new StringBuilder(temp).toString();
				if ((downalLoadBytes * 100f / totalBytes) - interval >= 1) {
					interval = (int) ((downalLoadBytes * 100f) / totalBytes);
					if (part.length() > 5) {
						part = part.substring(0, 4);
					}
					updateProgress((int) totalBytes, downalLoadBytes, part
							+ "%");
				}
				floatInString = Float.valueOf(part);
				int intInString = (int) floatInString;
				if (intInString == 100) {
					updateProgress((int) totalBytes, downalLoadBytes, "100" + "%");
				}

				if (cancelled) {
					f = null;
					break;
				}
			}
			if (handler != null) {
				handler.removeCallbacks(notifyRunnable);
			}
			out.flush();
		} catch (Exception e) {
			Log.w("3_DOWNLOAD_FILE_ERROR:", e.toString());
			e.printStackTrace();
			f = null;
		} finally {
			if(listener != null && f == null){
				System.gc();
				listener.onCancel();
			}
			try {
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
