/*
 * Runs one update download off the main thread, then acts on the outcome. run builds a relative
 * folder from the storage mode, update type and subDir, and takes the file name from the URL. It
 * asks AppUpdater to show the progress notification, then calls downloadFile, which writes under
 * AppUpdater.savePath. Depending on the result code it removes notification 77 and shows an error
 * or cancel toast, or it records the file through UpdateInfo and opens an install prompt. It needs
 * AppUpdater.savePath and context to be set before the thread starts, as startDownload does.
 */
package ect.emessager.email.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import ect.emessager.email.R;
import ect.emessager.email.activity.AlertAutoDownloadActivity;
import ect.emessager.serve.update.UpdateInfo;

import java.io.File;

/**
 * Setup runnable method to download the file from url and message the process.
 * 
 */
class DownloadTask implements Runnable {
    final AppUpdater owner;
    /**
     * Version string used as the last folder level; startDownloadThread passes its lowVersion
     * here.
     */
    private final String subDir;
    private final int storageMode;
    private final int updateType;
    private final String fileUrl;

    DownloadTask(AppUpdater owner, String subDir, final int storageMode,
            final int updateType, String fileUrl) {
        super();
        this.owner = owner;
        this.subDir = subDir;
        this.storageMode = storageMode;
        this.updateType = updateType;
        this.fileUrl = fileUrl;
    }

    public void run() {
        try {
            // Clears the shared cancel flag so an earlier cancel doesn't stop this download at its
            // first read. sizeText starts as the version, and openDownloadStream appends the size:
            // with version "2.1" and a content length of 3565158 bytes, tenths is round(34.0) =
            // 34, giving "2.1  3.4M".
            owner.cancelled = false;
            owner.sizeText = subDir;
            String path2 = "";
            // storage mode 1: SD card
            if (storageMode == 1) {
                // On the SD card the folder is baseDir/updateMailAPK/<autoUpdate or
                // manualUpdate>/subDir/, inside the tree that clearExternalDownloadDir empties.
                path2 = owner.baseDir + "/" + "updateMailAPK" + "/"+ owner.getUpdateTypeFolder(updateType) + "/" + subDir
                        + "/";
            } else {
                // In internal storage updateMailAPK is left out, matching the tree that
                // clearInternalDownloadDir empties.
                path2 = owner.baseDir + "/" + owner.getUpdateTypeFolder(updateType) + "/" + subDir + "/";
            }
            /**
             * Parse download file name.
             **/
            String fileName = fileUrl
                    .substring(fileUrl.lastIndexOf('/') + 1);

            // The file name is everything after the last '/', so ".../files/mail.apk" gives
            // "mail.apk". The notification is requested before the download starts so that it
            // exists when progress updates arrive.
            owner.sendStatusMessage(fileName, updateType);
            // Blocks until the download finishes; returns 0 on success, -2 if the user cancelled
            // and -1 on failure.
            int DownloadFileResult = owner.downloadFile(fileUrl, path2, fileName,
                    storageMode);

            LogHelper.info("softupdate", "download from url: " + fileUrl);
            LogHelper.info("softupdate", "download file name: "
                    + fileName);
            LogHelper.info("softupdate",
                    "download file result: "
                            + String.valueOf(DownloadFileResult));

            String statisticsInfo = "";
            Message toastMessage;
            if (DownloadFileResult == -1) {
                statisticsInfo = "softupdate_error" + "_"
                        + owner.getTimestamp() + "_" + "downloader file error";
                // 77 is the id NotificationHandler posts under, so each branch removes the
                // progress notification.
                owner.cancelNotification(77);
                toastMessage = owner.toastHandler.obtainMessage();
                toastMessage.obj = AppUpdater.context
                        .getString(R.string.pref_key_download_wrong);
                toastMessage.sendToTarget();
            } else if (DownloadFileResult == -2) {
                statisticsInfo = "softupdate_cancel" + "_"
                        + owner.getTimestamp() + "_" + "usercancel";
                owner.cancelNotification(77);
                toastMessage = owner.toastHandler.obtainMessage();
                toastMessage.obj = AppUpdater.context
                        .getString(R.string.pref_key_cancel_update);
                toastMessage.sendToTarget();
            } else {
                statisticsInfo = "softupdate_success" + "_"
                        + owner.getTimestamp() + "_" + "success";
                owner.cancelNotification(77);
                // savePath is the storage root chosen by startDownload, so this makes path2 an
                // absolute folder for the install steps below.
                path2 = AppUpdater.savePath + path2;
                /**
                 * Save the downloaded update information.
                 */
                LogHelper.info("softupdate",
                        "saveUpgradeVersion after down file...");
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.saveByVersion(AppUpdater.context, fileName,
                        1, path2 + fileName);

                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(AppUpdater.context);
                /**
                 * For an auto update with auto download enabled, show the
                 * alert activity; otherwise open the installer directly.
                 */
                if (updateType == 0
                                && (preferences.getBoolean(
                                        "MUMM_10019",
                                        true) || preferences
                                        .getBoolean(
                                                "MUMM_10020",
                                                false))) {
                    // For auto updates (updateType 0) with either auto-download preference on
                    // (MUMM_10019 defaults to true), the intent goes through intentHandler, so
                    // ActivityStartHandler starts the alert screen with the folder and file name
                    // as extras.
                    Message message = owner.intentHandler.obtainMessage();
                    Intent alert = new Intent();
                    alert.setClass(AppUpdater.context,
                            AlertAutoDownloadActivity.class);
                    alert.putExtra("apkFilePath", path2);
                    alert.putExtra("apkFileName", fileName);
                    message.obj = alert;
                    message.sendToTarget();
                } else {
                    // Otherwise the package installer opens directly on the downloaded file.
                    Uri uri = Uri.fromFile(new File(path2 + fileName));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri,
                            "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUpdater.context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("2_DOWNLOAD_FILE_ERROR:", e.toString());
        } finally {
            // Runs for every outcome, including success, so the listener always gets onCancel and
            // downloading is cleared for the next startDownload.
            if (AppUpdater.listener != null) {
                AppUpdater.listener.onCancel();
                System.gc();
            }
            AppUpdater.downloading = false;
        }
    }
}
