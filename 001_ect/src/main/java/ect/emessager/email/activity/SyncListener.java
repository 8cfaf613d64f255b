/*
 * Controller callback that, after folders update, reopens the star list with a refresh. This
 * happens only when the updated account's email matches the list's current account and the star
 * list is on screen. The callback first sleeps three seconds on whatever thread delivers it. The
 * handler field holds a RefreshHandler bound to this listener.
 */
package ect.emessager.email.activity;

import android.os.Handler;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.controller.MessageCallback;

import java.util.ArrayList;

class SyncListener extends MessageCallback {
    Handler handler;
    final MessageStarList list;

    SyncListener(MessageStarList list)
    {
        handler = new RefreshHandler(this);
        this.list = list;
    }

    @Override
    public void onFoldersUpdated(Account mAccount, ArrayList<String> mFolders)
    {

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (mAccount == null || mAccount.getEmail() == null
                || "".equals(mAccount.getEmail())) {
            return;
        }

        // An empty or null uuid stops here, before the account lookup below.
        if ( "".equals(MessageStarList.accountUuid)
                || MessageStarList.accountUuid == null) {
            return;
        }

        if (!mAccount.getEmail().equals(
                AccountManager.getInstance(list)
                                      .getAccount(MessageStarList.accountUuid).getEmail())) {
            return;
        }

        if (list != null && MessageStarList.starListShown)
        {
            MessageStarList.openWithRefresh(
                    list, mAccount, mAccount.getDefaultFolder(list));
        }
    }
}
