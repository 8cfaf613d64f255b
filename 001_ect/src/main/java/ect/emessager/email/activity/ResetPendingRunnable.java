/*
 * Discards the list's pending items by setting pendingItems to null, without acting on them.
 */
package ect.emessager.email.activity;

class ResetPendingRunnable implements Runnable {
    final MessageList messageList;

    ResetPendingRunnable(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void run() {
        this.messageList.pendingItems = null;
    }
}
