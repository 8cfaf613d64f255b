/*
 * Builds and shows the download notification when sendNotifyMessage posts a file name and type,
 * running on the thread whose looper owns the handler. The Notification, its intent, the
 * PendingIntent and the RemoteViews are created once and kept on the manager. Later downloads
 * reuse them and only reset the progress, percent, size label and title. The handler also creates
 * the progressHandler that onProgress posts refreshes to. Everything is shown under id 77, the
 * same id NotifyRunnable re-posts and DownloadTask cancels.
 */
package ect.emessager.serve.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import ect.emessager.serve.AppDrawables;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;
import ect.emessager.serve.ResStrings;

class NotifyHandler extends Handler
{
  final DownloadManager manager;

  NotifyHandler(DownloadManager paramDownloadManager)
  {
    this.manager = paramDownloadManager;
  }

  public void handleMessage(Message paramMessage)
  {
    this.manager.notificationManager = ((NotificationManager)DownloadManager.context.getSystemService("notification"));
    // The ticker text comes only from the first message's type; later messages change the view's
    // title but not the ticker.
    if (this.manager.notification == null)
    {
      this.manager.notification = new Notification();
      this.manager.notification.tickerText = this.manager.getTitleByType(paramMessage.what);
      this.manager.notification.icon = AppDrawables.icon;
      this.manager.notification.flags = 32;
      this.manager.notification.defaults = 8;
    }
    this.manager.notification.when = System.currentTimeMillis();
    if (this.manager.notificationIntent == null)
    {
      this.manager.notificationIntent = new Intent();
      this.manager.notificationIntent.setClass(DownloadManager.context, DownActivity.class);
      this.manager.notificationIntent.setFlags(335544320);
      this.manager.notificationIntent.setAction("never_cancel");
    }
    // Rebuilds the intent whenever its action is no longer never_cancel.
    if (!"never_cancel".equals(this.manager.notificationIntent.getAction()))
    {
      this.manager.notificationIntent = new Intent();
      this.manager.notificationIntent.setClass(DownloadManager.context, DownActivity.class);
      this.manager.notificationIntent.setFlags(335544320);
      this.manager.notificationIntent.setAction("never_cancel");
    }
    if (this.manager.pendingIntent == null)
    {
      // Created only once, so later downloads keep the first PendingIntent.
      this.manager.pendingIntent = PendingIntent.getActivity(DownloadManager.context, 0, this.manager.notificationIntent, 268435456);
    }
    // Empty title and text are set here; the custom contentView assigned below replaces the
    // standard layout.
    this.manager.notification.setLatestEventInfo(DownloadManager.context, "", "", this.manager.pendingIntent);
    if (this.manager.notificationView == null)
    {
      String str2 = DownloadManager.context.getPackageName();
      this.manager.notificationView = new RemoteViews(str2, LayoutIds.download_notification);
      this.manager.notificationView.setImageViewResource(IdResources.notification_icon, AppDrawables.icon);
    }
    // Shows 1 of 150 and "0.0%" until the first onProgress call sets the real values.
    this.manager.notificationView.setProgressBar(IdResources.download_progress, 150, 1, false);
    this.manager.notificationView.setTextViewText(IdResources.download_percent, "0.0%");
    this.manager.notificationView.setTextViewText(IdResources.download_size, DownloadManager.context.getString(ResStrings.download_size_label));
    this.manager.notificationView.setTextViewText(IdResources.notification_title, this.manager.getTitleByType(paramMessage.what));
    this.manager.notification.contentView = this.manager.notificationView;
    // A new handler on this thread each time; onProgress posts NotifyRunnable to it.
    this.manager.progressHandler = new Handler();
    this.manager.notificationManager.notify(77, this.manager.notification);

    super.handleMessage(paramMessage);
  }
}
