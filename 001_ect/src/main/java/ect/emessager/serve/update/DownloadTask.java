/*
 * Runs one download on a background thread. It resets the cancel flag, takes the file name from
 * the text after the URL's last slash, shows the progress notification and calls downloadFile. The
 * result code picks the next step: failure or cancel removes notification 77 and posts a toast,
 * while success removes it and starts a VIEW intent for the saved file with the APK MIME type. The
 * finally block notifies the listener and clears DownloadManager.downloading on every path,
 * including early returns, so a new download can start.
 */
package ect.emessager.serve.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import ect.emessager.serve.ResStrings;

import java.io.File;

class DownloadTask implements Runnable
{
  final DownloadManager manager;
  private final String saveDir;
  private final int downloadType;
  private final String url;
  private final int notifyWhat;

  DownloadTask(DownloadManager paramDownloadManager, String paramString1, int paramInt1, String paramString2, int paramInt2)
  {
    this.manager = paramDownloadManager;
    this.saveDir = paramString1;
    this.downloadType = paramInt1;
    this.url = paramString2;
    this.notifyWhat = paramInt2;
  }

  public void run()
  {
    try
    {
      DownloadManager.cancelled = false;
      DownloadManager.sizeInfo = this.saveDir;

      String str1 = "";
      // Both storage types build the same relative directory, saveDir followed by a slash.
      if (this.downloadType == 1)
        str1 = str1 + this.saveDir + "/";
      else
        str1 = str1 + this.saveDir + "/";

      // For a URL path ending in "/files/app.apk" the name is "app.apk".
      int i = this.url.lastIndexOf('/');
      String str2 = this.url.substring(i + 1);

      this.manager.sendNotifyMessage(str2, this.notifyWhat);
      i = this.manager.downloadFile(this.url, str1, str2, this.downloadType);
      Log.i("recommend", "download from url: " + this.url);
      Log.i("recommend", "download file name: " + str2);
      Log.i("recommend", "download file result: " + String.valueOf(i));

      if (i == -1)
      {
        this.manager.cancelNotification(77);
        Message localMessage = this.manager.toastHandler.obtainMessage();
        localMessage.obj = DownloadManager.context.getString(ResStrings.download_failed);
        localMessage.sendToTarget();
        return;
      }
      else if (i == -2)
      {
        this.manager.cancelNotification(77);
        Message localMessage = this.manager.toastHandler.obtainMessage();
        localMessage.obj = DownloadManager.context.getString(ResStrings.download_cancelled);
        localMessage.sendToTarget();
        return;
      }
      else
      {
        this.manager.cancelNotification(77);

        // The full path is savePath, then the relative directory, then the name, which is the same
        // file writeToFile created.
        String str3 = DownloadManager.savePath + str1;
        PreferenceManager.getDefaultSharedPreferences(DownloadManager.context);

        Uri localUri = null; 
        File file = new File(str3 + str2);
        localUri = Uri.fromFile(file);
        
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(localUri, "application/vnd.android.package-archive");
		// Starting an activity from a context that is not an activity requires this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DownloadManager.context.startActivity(intent);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Log.w("2_DOWNLOAD_FILE_ERROR:", localException.toString());
    }
    finally
    {
      if (DownloadManager.listener != null)
      {
        DownloadManager.listener.onFinish();
        System.gc();
      }
      DownloadManager.downloading = false;
    }
  }
}
