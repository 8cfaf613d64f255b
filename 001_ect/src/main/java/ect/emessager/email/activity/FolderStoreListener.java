/*
 * Store listener for MessageList. When the storage of the account being shown becomes unavailable,
 * it posts a UI-thread task that redirects to the accounts screen.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.store.StoreListener;

final class FolderStoreListener implements StoreListener {

    final MessageList messageList;

    FolderStoreListener(MessageList messageList) {
        this.messageList = messageList;
    }

    @Override
    public void onUnavailable(String storageId) {

        // Other storage ids, and a null current account, are ignored.
        if (messageList.currentAccount != null && storageId.equals(messageList.currentAccount.getStorageId())) {

            messageList.runOnUiThread(new ReloadFolderTask(this));
        }
    }

    @Override
    public void onAvailable(String storageId) {

    }
}
