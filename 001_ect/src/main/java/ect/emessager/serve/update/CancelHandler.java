/*
 * Removes a download notification on the looper thread that built the DownloadManager; the
 * notification id arrives in the message's arg1.
 */
package ect.emessager.serve.update;

import android.os.Handler;
import android.os.Message;

class CancelHandler extends Handler
{
  final DownloadManager manager;

  CancelHandler(DownloadManager paramDownloadManager)
  {
    this.manager = paramDownloadManager;
  }

  public void handleMessage(Message paramMessage)
  {
    // Nothing is cancelled until NotifyHandler has first fetched the NotificationManager.
    if (this.manager.notificationManager != null)
    {
      int i = paramMessage.arg1;
      this.manager.notificationManager.cancel(i);
    }
  }
}
