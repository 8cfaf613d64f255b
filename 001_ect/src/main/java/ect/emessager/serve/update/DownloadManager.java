/*
 * Downloads an APK for the update screens. startDownload picks external or internal storage with
 * at least 8 MB free, then a DownloadTask thread streams the URL to a file in 4096-byte chunks.
 * Progress flows through onProgress into the optional ProgressListener and into the custom
 * notification that NotifyHandler builds. Notification, cancel and toast requests are posted to
 * handlers bound to the thread that created the singleton. Static fields such as savePath,
 * cancelled and downloading carry state shared with the activity, the task and the recommender.
 * getInstance must be called first, since most methods use the stored context.
 */
package ect.emessager.serve.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.widget.RemoteViews;

import ect.emessager.serve.IdResources;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager
{
  private static DownloadManager instance = null;
  /**
   * Storage root chosen by startDownload, ending in a slash; createFile and createDir append
   * relative paths to it, and createDir returns null while it is unset.
   */
  static String savePath;
  /**
   * Used for strings, storage paths, system services and starting the installer.
   */
  static Context context;
  public static int sdkVersion = Build.VERSION.SDK_INT;
  private static URL url = null;
  /**
   * Content length of the current response kept as a float, so the percentage math in writeToFile
   * does not truncate; it is -1 when the server sends no length.
   */
  private static float fileLength = 0.0F;
  
  static ProgressListener listener;
  /**
   * Set by Recommender before a download starts and cleared when the task ends or storage is
   * insufficient, so requests in between are ignored.
   */
  public static boolean downloading = false;
  /**
   * Set by DownActivity's cancel button, polled after every chunk in writeToFile and reset at the
   * start of each DownloadTask.run.
   */
  public static boolean cancelled = false;
  /**
   * progressType and title hold the bytes read and the percent text from the last onProgress call.
   */
  private static int progressType = 0;
  private static int totalLength = 0;
  private static String title = "";
  RemoteViews notificationView;
  NotificationManager notificationManager;
  Notification notification;
  /**
   * Created by NotifyHandler on its own thread; onProgress posts progressRunnable to it to refresh
   * the notification.
   */
  Handler progressHandler = null;
  Intent notificationIntent = null;
  PendingIntent pendingIntent = null;
  /**
   * These handlers bind to the looper of the thread that first calls getInstance, so that thread
   * needs a Looper or construction throws; messages sent from the download thread are then handled
   * there.
   */
  private Handler notifyHandler = new NotifyHandler(this);
  Runnable progressRunnable = new NotifyRunnable(this);
  private Handler cancelHandler = new CancelHandler(this);
  Handler toastHandler = new ToastHandler(this);
  
  /**
   * Text for the notification's size line: DownloadTask sets it to the save directory, then
   * openUrlStream appends the size in megabytes of 1024 × 1024 bytes.
   */
  static String sizeInfo = "";

  private DownloadManager()
  {
  }

  /**
   * Lazily creates the single instance; the stored context is replaced on every call, even when
   * the instance already exists.
   */
  public static DownloadManager getInstance(Context paramContext)
  {
    context = paramContext;
    if (instance == null)
      instance = new DownloadManager();
    return instance;
  }

  public long getAvailableInternalSize()
  {
    // Free space on the data partition in whole MiB: available blocks times block size, divided by
    // 1024 twice. For example, 2048 blocks of 4096 bytes give 8.
    StatFs localStatFs = new StatFs(Environment.getDataDirectory().getPath());
    long l1 = localStatFs.getBlockSize();
    long l2 = localStatFs.getAvailableBlocks();
    return l2 * l1 / 1024L / 1024L;
  }

  public long getAvailableExternalSize()
  {
    String str = Environment.getExternalStorageState();
    // Without mounted external storage the result is 0, which fails startDownload's 8 MB check.
    if ("mounted".equals(str))
    {
      File localFile = Environment.getExternalStorageDirectory();
      StatFs localStatFs = new StatFs(localFile.getPath());
      long l1 = localStatFs.getBlockSize();
      long l2 = localStatFs.getAvailableBlocks();
      long l12 = l2 * l1 / 1024L / 1024L;
      return l12;
    }
    return 0L;
  }

  public void clearInternalCache()
  {
    String str = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/files/eMessager ";
    long l1 = FileUtils.getFolderSize(new File(str));
    long l2 = 0L;
    // The folder is deleted only when FileUtils reports a size above zero.
    if (l1 > l2)
    {
      FileUtils.deleteFolder(str);
    }
  }

  public void clearExternalCache()
  {
    String str = Environment.getExternalStorageDirectory() + "/eMessager/recommendAPK/";
    long l1 = FileUtils.getFolderSize(new File(str));
    long l2 = 0L;
    // Same size check as clearInternalCache, applied to the external recommend APK folder.
    if (l1 > l2)
    {
      FileUtils.deleteFolder(str);
    }
  }

  /**
   * paramString1 is the download URL, paramString2 the directory under savePath, and paramInt the
   * type that NotifyHandler turns into a title.
   */
  public void startDownload(String paramString1, String paramString2, int paramInt)
  {
    // Old downloads are removed first from whichever storage is mounted, so the free-space checks
    // below count the freed room.
    boolean bool0 = Environment.getExternalStorageState().equals("mounted");
    if (bool0)
      clearExternalCache();
    else
      clearInternalCache();

    // External storage wins when it is mounted with at least 8 MB free and the task gets type 1.
    // Otherwise internal storage is tried with type 0, which also makes downloadFile chmod the
    // file.
    boolean bool1 = Environment.getExternalStorageState().equals("mounted");
    long l;
    if (bool1)
    {
      l = getAvailableExternalSize();
      if (l >= 8L)
      {
        savePath = Environment.getExternalStorageDirectory() + "/";
        startDownloadThread(paramString1, paramString2, 1, paramInt);
        return;
      }
    }
    l = getAvailableInternalSize();
    if (l >= 8L)
    {
      savePath = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/files/";
      startDownloadThread(paramString1, paramString2, 0, paramInt);
      return;
    }
    // With neither location usable, the downloading flag is cleared so a later request can run,
    // and the user is told by toast.
    downloading = false;
    Message localMessage = this.toastHandler.obtainMessage();
    localMessage.obj = context.getString(ResStrings.insufficient_storage);
    localMessage.sendToTarget();
  }

  public void startDownloadThread(String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    // The task takes its arguments in a different order: directory, storage type, URL, then
    // notification type.
    DownloadTask localDownloadTask = new DownloadTask(this, paramString2, paramInt1, paramString1, paramInt2);
    new Thread(localDownloadTask).start();
  }

  /**
   * Maps 1, 2 and 3 to the secure, mail and SMS titles; any other type yields an empty string.
   */
  String getTitleByType(int paramInt)
  {
    String str = "";
    switch (paramInt)
    {
    case 2:
      str = context.getString(ResStrings.download_title_mail);
      break;
    case 1:
      str = context.getString(ResStrings.download_title_secure);
      break;
    case 3:
      str = context.getString(ResStrings.download_title_sms);
    }
    return str;
  }

  /**
   * Called on the download thread; the file name and type go to NotifyHandler so the notification
   * is built on the handler's thread.
   */
  final void sendNotifyMessage(String paramString, int paramInt)
  {
    Message localMessage = this.notifyHandler.obtainMessage();
    localMessage.obj = paramString;
    localMessage.what = paramInt;
    localMessage.sendToTarget();
  }

  /**
   * paramInt1 is the total length, paramInt2 the bytes read so far, and paramString the percent
   * text, in the order writeToFile passes them.
   */
  public void onProgress(int paramInt1, int paramInt2, String paramString)
  {
    setProgressType(paramInt2);
    setTitle(paramString);
    if (listener != null)
      listener.onProgress(paramInt1, paramInt2, paramString);
    // the notification's views exist once NotifyHandler has shown it
    if (this.notificationView != null)
    {
      this.notificationView.setProgressBar(IdResources.download_progress, paramInt1, paramInt2, false);
      this.notificationView.setTextViewText(IdResources.download_percent, paramString);
      this.notificationView.setTextViewText(IdResources.download_size,sizeInfo+"   "+ context.getString(ResStrings.download_size_label) );
      // Changing the RemoteViews does not redraw the notification on its own; the posted
      // NotifyRunnable re-posts notification 77 so the new values appear.
      this.progressHandler.post(this.progressRunnable);
    }
  }

  /**
   * The id is posted rather than cancelled directly, so the cancel runs on the handler's thread.
   */
  public void cancelNotification(int paramInt)
  {
    Message localMessage = this.cancelHandler.obtainMessage();
    localMessage.arg1 = paramInt;
    localMessage.sendToTarget();
  }

  /**
   * Returns 0 when the file was written, -1 on failure and -2 when the user cancelled.
   */
  public int downloadFile(String paramString1, String paramString2, String paramString3, int paramInt)
  {
    int i = -1;
    InputStream localInputStream = null;
    try
    {
      localInputStream = openUrlStream(paramString1);
      File localFile = writeToFile(paramString2, paramString3, localInputStream);
      // Type 0 means internal storage, where chmodFile opens the file for reading by other users.
      if (paramInt == 0)
        chmodFile(localFile);
      // writeToFile returns null both on error and on cancel, and the cancelled flag tells the two
      // apart.
      if ((localFile == null) && (!cancelled))
      {
        return i;
      }
      if ((localFile == null) && (cancelled))
        return -2;
      return 0;
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
      return i;
    }
    finally
    {
      if (listener != null)
      {
        System.gc();
        listener.onFinish();
      }
      try
      {
        // A failure while closing is only logged and does not change the returned code.
        localInputStream.close();
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
        Log.w("1_DOWNLOAD_FIEL_ERROR:", localException1.toString());
      }
    }
  }

  public File createFile(String paramString)
    throws IOException
  {
    // createNewFile leaves an existing file in place; the FileOutputStream in writeToFile then
    // truncates it.
    File localFile = new File(savePath + paramString);
    localFile.createNewFile();
    return localFile;
  }

  /**
   * Creates savePath plus the given relative directory, with any missing parents, and returns null
   * while savePath is unset.
   */
  public File createDir(String paramString)
  {
    File localFile = null;
    if (savePath == null)
    {
      localFile = null;
    }
    else
    {
      localFile = new File(savePath + paramString);
      localFile.mkdirs();
    }
    return localFile;
  }

  /**
   * Sets mode 755 on the four directories above the file and 644 on the file, so other users can
   * traverse the path and read the file. Each chmod is waited for in turn, and a failure at any
   * step skips the rest and is only logged.
   */
  public static void chmodFile(File paramFile)
  {
    try
    {
      File file1 = paramFile.getParentFile();
      Runtime.getRuntime().exec("chmod 755 " + file1.getAbsolutePath()).waitFor();
      File file2 = file1.getParentFile();
      Runtime.getRuntime().exec("chmod 755 " + file2.getAbsolutePath()).waitFor();
      File file3 = file2.getParentFile();
      Runtime.getRuntime().exec("chmod 755 " + file3.getAbsolutePath()).waitFor();
      File file4 = file3.getParentFile();
      Runtime.getRuntime().exec("chmod 755 " + file4.getAbsolutePath()).waitFor();
      String str = "" + paramFile.getAbsolutePath();
      Runtime.getRuntime().exec(new String[] { "chmod", "644", str }).waitFor();
    }
    catch (Exception localException)
    {
      Log.i("modifyFile", "chmod fail!!!!");
      localException.printStackTrace();
    }
  }

  public InputStream openUrlStream(String paramString)
    throws IOException
  {
    // The URL is kept in the static field, and the response length is read after the stream opens.
    url = new URL(paramString);
    HttpURLConnection localHttpURLConnection = (HttpURLConnection)url.openConnection();
    InputStream localInputStream = localHttpURLConnection.getInputStream();
    fileLength = localHttpURLConnection.getContentLength();
    
    
    // mb holds the byte count and tenths is the size in tenths of a MiB, so 5767168 bytes give 55
    // and append "  5.5". With no known length nothing is appended.
    int mb = (int)fileLength;
    int tenths = Math.round(mb * 10f / (1024*1024));
    sizeInfo += mb > 0 ? "  "+tenths/10+"."+tenths%10 : "";
    
    
    return localInputStream;
  }

  public static void setProgressType(int paramInt)
  {
    progressType = paramInt;
  }

  public static void setTitle(String paramString)
  {
    title = paramString;
  }

  /**
   * Returns null when the download was cancelled.
   */
  public File writeToFile(String paramString1, String paramString2, InputStream paramInputStream)
  {

    FileOutputStream localFileOutputStream = null;
    File localFile = null;
    try
    {

      // The target directory is created first, and the file path is savePath plus directory plus
      // name.
      createDir(paramString1);
      localFile = createFile(paramString1 + paramString2);
      localFileOutputStream = new FileOutputStream(localFile);
      
      byte[] buffer = new byte[4096];
      // totalLength keeps the content length as an int alongside the float fileLength.
      totalLength = (int)fileLength;
      
      int readLength = 0;
      
      int tempPercent = 0;
      while (true)
      {
        int j = paramInputStream.read(buffer);
        int k = -1;
        if (j == k)
          break;
        localFileOutputStream.write(buffer, 0, j);
        readLength += j;
        // Percent as float text; for example, 2048 of 8192 bytes gives "25.0".
        String str = String.valueOf(readLength / fileLength * 100.0F);
        str = new StringBuilder(str).toString();
        
        // An update fires only when the whole percent has grown by at least one since the last
        // update, so there is about one per percent rather than one per 4096-byte chunk.
        if (readLength * 100L / fileLength - tempPercent >= 1.0F){
        	tempPercent =(int) (readLength * 100L / fileLength);
        	
        	// Text longer than five characters is cut to four, so "33.333332" becomes "33.3",
        	// while "25.0" stays.
        	if (str.length() > 5)
                str = str.substring(0, 4);
        	
        	int i = (int)fileLength;
        	
            onProgress(i, readLength, str + "%");
        }

        // Once the percent text reaches 100, a final update with empty text is sent.
        int m = (int)Float.valueOf(str).floatValue();
        if (m == 100)
          onProgress((int)fileLength, readLength, "");

        // Cancellation is checked after each chunk is written; the partial file stays on disk and
        // null is returned.
        if (cancelled)
        {
          localFile = null;
          break;
        }
      }
      // Removes any refresh still queued, so the notification stops changing after the loop.
      if (this.progressHandler != null)
        this.progressHandler.removeCallbacks(this.progressRunnable);
      localFileOutputStream.flush();
      return localFile;
    }
    catch (Exception localException)
    {
      Log.w("3_DOWNLOAD_FILE_ERROR:", localException.toString());
      localException.printStackTrace();
      localFile = null;
    }
    finally
    {
      if (listener != null)
      {
        System.gc();
        listener.onFinish();
      }
      try
      {
        localFileOutputStream.close();
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    }
    // Reached only after an exception, so the result here is null.
    return localFile;

  }

  protected void finalize()
    throws Throwable
  {
    super.finalize();
  }
}
