/*
 * Store listener that reloads the message list on the UI thread when the changed account's uuid
 * matches the list's account; folder changes do nothing.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.store.StoreListener;

final class MessageStoreListener implements StoreListener {
    final MessageStarList list;

    MessageStoreListener(MessageStarList mMessageList) {
        list = mMessageList;
    }

    @Override
    public void onFolderChanged(String folder) {
    }

    @Override
    public void onAccountChanged(String accountUuid) {
        if (list.account != null
                && accountUuid.equals(list.account.getUuid())) {
            list.runOnUiThread(new RefreshFolderTask(this));
        }
    }
}
