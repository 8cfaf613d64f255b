/*
 * UI-thread task that passes the flag to the activity's showProgress, showing or hiding its
 * progress state.
 */
package ect.emessager.email.activity;

class SetListStateTask implements Runnable {
    final MessageListRefresher owner;

    private final boolean can;

    SetListStateTask(MessageListRefresher owner, boolean can) {
        this.owner = owner;
        this.can = can;
    }

    public void run() {
        owner.activity.showProgress(can);
    }
}
