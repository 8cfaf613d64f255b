/*
 * UI-thread task posted by MessageStoreListener that reloads the list's messages.
 */
package ect.emessager.email.activity;

class RefreshFolderTask implements Runnable {
    final MessageStoreListener owner;

    RefreshFolderTask(MessageStoreListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.list.loadMessages();
    }
}
