package ect.emessager.email.activity;

class ReleasePendingRunnable implements Runnable {
    final MessageList messageList;

    ReleasePendingRunnable(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void run() {
        MessageList.access$12700(this.messageList, this.messageList.pendingAction);
        // Cleared after the call, so a later run passes null, not the same action.
        this.messageList.pendingAction = null;
    }
}
