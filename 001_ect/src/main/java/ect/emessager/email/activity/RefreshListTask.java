/*
 * UI-thread task that recomputes the unread count and title through updateStatus without a folder
 * name.
 */
package ect.emessager.email.activity;

class RefreshListTask implements Runnable {
    final MessageListRefresher owner;

    RefreshListTask(MessageListRefresher owner) {
        this.owner = owner;
    }

    public void run() {
        owner.updateStatus(null);
    }
}
