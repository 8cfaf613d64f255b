/*
 * Store listener that reloads the message view on the UI thread when the changed folder equals the
 * account's auto-expand folder. Folder removals are ignored.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.store.StoreListener;

// refreshes the message view when the watched folder changes
final class FolderChangeListener implements StoreListener {
    final MessageView view;

    FolderChangeListener(MessageView view) {
        this.view = view;
    }

    @Override
    public void onFolderRemoved(String message) {

    }

    @Override
    public void onFolderChanged(String folder) {
        if (folder.equals(view.account.getAutoExpandFolder())) {
            view.runOnUiThread(new RefreshMessageRunnable(this));
        }
    }
}
