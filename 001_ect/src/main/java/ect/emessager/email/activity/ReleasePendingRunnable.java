/*
 * Marks the list's pending items as spam through markAsSpam, then sets pendingItems to null so the
 * same batch is not handled again.
 */
package ect.emessager.email.activity;

class ReleasePendingRunnable implements Runnable {
    final MessageList messageList;

    ReleasePendingRunnable(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void run() {
        this.messageList.markAsSpam(this.messageList.pendingItems);
        this.messageList.pendingItems = null;
    }
}
