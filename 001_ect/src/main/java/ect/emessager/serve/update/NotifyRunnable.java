/*
 * Re-posts notification 77 with the manager's current Notification, so RemoteViews changes made in
 * onProgress become visible.
 */
package ect.emessager.serve.update;

class NotifyRunnable
  implements Runnable
{
  final DownloadManager manager;

  NotifyRunnable(DownloadManager paramDownloadManager)
  {
    this.manager = paramDownloadManager;
  }

  public void run()
  {
    this.manager.notificationManager.notify(77, this.manager.notification);
  }
}
