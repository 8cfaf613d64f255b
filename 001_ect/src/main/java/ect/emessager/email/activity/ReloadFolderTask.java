/*
 * UI-thread task posted by FolderStoreListener that sends MessageList back to the accounts screen.
 */
package ect.emessager.email.activity;

class ReloadFolderTask implements Runnable {

    final FolderStoreListener listener;

    ReloadFolderTask(FolderStoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.messageList.redirectToAccounts();

    }
}
