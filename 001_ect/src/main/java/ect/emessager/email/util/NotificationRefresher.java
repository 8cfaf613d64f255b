/*
 * Re-posts the owner's notification under id 77 so the RemoteViews changes made by updateProgress
 * become visible.
 */
package ect.emessager.email.util;

class NotificationRefresher implements Runnable {
    final AppUpdater owner;

    NotificationRefresher(AppUpdater owner) {
        this.owner = owner;
    }

    public void run() {
        owner.notificationManager.notify(77,
                owner.notification);
    }
}
