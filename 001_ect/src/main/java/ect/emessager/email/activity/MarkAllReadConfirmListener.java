package ect.emessager.email.activity;

/**
 * The confirm action of the mark-all-read dialog of either message list.
 */
class MarkAllReadConfirmListener implements Runnable {
    final MessageList messageList;
    final MessageStarList starList;

    MarkAllReadConfirmListener(MessageList messageList) {
        this.messageList = messageList;
        this.starList = null;
    }

    MarkAllReadConfirmListener(MessageStarList starList) {
        this.messageList = null;
        this.starList = starList;
    }

    @Override
    public void run() {
        if (messageList != null) {
            messageList.markAllRead();
        } else {
            starList.markAllRead();
        }
    }
}
