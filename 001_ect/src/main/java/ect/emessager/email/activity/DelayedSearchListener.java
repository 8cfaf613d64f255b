/*
 * Messaging callback that reacts when an account's folders are updated. It first blocks the
 * calling thread for three seconds. It then opens that account's default folder in MessageList,
 * but only if the list is still visible and still showing the same account.
 */
package ect.emessager.email.activity;

import android.os.Handler;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.controller.MessageCallback;

import java.util.ArrayList;

class DelayedSearchListener extends MessageCallback {

    /**
     * Handler tied to this listener; ReloadHandler shows what its messages do to MessageList.
     */
    Handler handler = new ReloadHandler(this);

    final MessageList messageList;

    DelayedSearchListener(MessageList messageList) {
        this.messageList = messageList;
    }

    @Override
    public void foldersUpdated(Account account, ArrayList<String> arr) {

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The account is matched by e-mail address against the account that accountUuid looks up.
        // Empty or null e-mails and uuids fail the test.
        if (account != null && account.getEmail() != null && !"".equals(account.getEmail())
                && !"".equals(messageList.accountUuid) && messageList.accountUuid != null
                && account.getEmail().equals(AccountManager.getInstance(messageList)
                .getAccount(messageList.accountUuid).getEmail())
                && messageList != null && messageList.isVisible) {
            MessageList.openFolder(messageList, account, account
                    .getDefaultFolder(messageList));
        }
    }
}
