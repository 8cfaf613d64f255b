/*
 * Builds or refreshes the download progress notification when sendStatusMessage posts a message
 * whose what field holds the update type. The Notification, cancel Intent, PendingIntent and
 * RemoteViews are stored on the owner and created once, then reset to zero progress on each
 * message. It also creates owner.handler. Once that handler and remoteViews both exist,
 * updateProgress can push changes through NotificationRefresher under the same id 77.
 */
package ect.emessager.email.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import ect.emessager.email.R;
import ect.emessager.email.activity.CancelUpdateActivity;

class NotificationHandler extends Handler {
    final AppUpdater owner;

    NotificationHandler(AppUpdater owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        /**
         * Load notation manger to the system.
         */
        owner.notificationManager = (NotificationManager) owner.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        /**
         * Create notify with status bar icon etc.
         */
        if (owner.notification == null) {
            owner.notification = new Notification();
            // The ticker title is set once, from the update type of the first message; later
            // messages only change the text view set below.
            owner.notification.tickerText = owner.getNotificationTitle(msg.what);
            owner.notification.icon = R.drawable.update_icon;
            owner.notification.flags = Notification.FLAG_ONGOING_EVENT;
            owner.notification.defaults = 8;
        }
        owner.notification.when = System.currentTimeMillis();
        /**
         * Define the notification's message and PendingIntent.
         */
        if (owner.cancelIntent == null) {
            owner.cancelIntent = new Intent();
            owner.cancelIntent.setClass(owner.context,
                    CancelUpdateActivity.class);
            owner.cancelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.cancelIntent.setAction("never_cancel");
        }
        // Rebuilds the intent whenever its action is no longer "never_cancel".
        if (!"never_cancel"
                .equals(owner.cancelIntent.getAction())) {
            owner.cancelIntent = new Intent();
            owner.cancelIntent.setClass(owner.context,
                    CancelUpdateActivity.class);
            owner.cancelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.cancelIntent
                    .setAction("never_cancel");
        }
        if (owner.cancelPendingIntent == null) {
            owner.cancelPendingIntent = PendingIntent.getActivity(
                    owner.context, 0, owner.cancelIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        owner.notification.setLatestEventInfo(owner.context, "", "",
                owner.cancelPendingIntent);
        /**
         * Create RemoteViews.
         */
        if (owner.remoteViews == null) {
            owner.remoteViews = new RemoteViews(
                    owner.context.getPackageName(), R.layout.custom_dialog);
            owner.remoteViews.setImageViewResource(R.id.image,
                    R.drawable.update_icon);
        }
        // Each new download starts the bar at 1 of 150 and the label at "0.0%" until
        // updateProgress supplies the real byte counts.
        owner.remoteViews.setProgressBar(R.id.pb, 150, 1,
                false);
        owner.remoteViews.setTextViewText(R.id.tv, "0.0%");
        owner.remoteViews.setTextViewText(R.id.apkName,
                owner.context.getString(R.string.click_to_cancel));
        owner.remoteViews.setTextViewText(R.id.download_source,
                owner.getNotificationTitle(msg.what));
        owner.notification.contentView = owner.remoteViews;

        // Created on this handler's thread, so the notify runnables that updateProgress posts from
        // the download thread run here.
        owner.handler = new Handler();
        // Id 77 is shared with NotificationRefresher and with the cancel calls in DownloadTask.
        owner.notificationManager.notify(77,
                owner.notification);

        super.handleMessage(msg);
    }
}
