/*
 * Removes the notification whose id arrives in arg1, and does nothing until NotificationHandler
 * has obtained the NotificationManager.
 */
package ect.emessager.email.util;

import android.os.Handler;
import android.os.Message;

class NotificationCancelHandler extends Handler {
    final AppUpdater owner;

    NotificationCancelHandler(AppUpdater owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        if (owner.notificationManager != null) {
            owner.notificationManager.cancel(msg.arg1);
        }
    }
}
