package ect.emessager.email.activity;

import java.util.ArrayList;

import ect.emessager.email.Account;
import ect.emessager.email.controller.MessageCallback;

/**
 * Receives the account's folder names from the controller and hands them to ChooseFolder's
 * handler.
 */
class FolderLoadListener extends MessageCallback {
    final ChooseFolder chooser;

    FolderLoadListener(ChooseFolder chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onFoldersUpdated(Account account, ArrayList<String> folders) {
        if (account.equals(chooser.account)) {
            chooser.handler.setFolders(folders);
        }
    }
}
