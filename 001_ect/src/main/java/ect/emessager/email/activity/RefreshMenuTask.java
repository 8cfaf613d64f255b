/*
 * UI-thread task that redraws the list footer after the folder's loading state changes.
 */
package ect.emessager.email.activity;

class RefreshMenuTask implements Runnable {
    final MessageListRefresher owner;

    RefreshMenuTask(MessageListRefresher owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.updateFooter();
    }
}
