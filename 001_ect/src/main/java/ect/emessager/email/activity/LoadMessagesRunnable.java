/*
 * Task that reloads the current folder by calling refreshFolder on the message list.
 */
package ect.emessager.email.activity;

class LoadMessagesRunnable implements Runnable {
    final MessageList messageList;

    LoadMessagesRunnable(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void run() {
        this.messageList.refreshFolder();
    }
}
