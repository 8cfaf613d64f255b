/*
 * Asks the messaging controller to send the current account's pending outgoing messages with a
 * null callback. A toast with the background-send notification title is then shown right after
 * that call returns.
 */
package ect.emessager.email.activity;

import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;

class SendPendingMailRunnable implements Runnable {
    final MessageList messageList;

    SendPendingMailRunnable(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void run() {
        MessagingController.getInstance(this.messageList.getApplication()).sendPendingMessages((Account) this.messageList.currentAccount, (MessageCallback) null);
        Toast.makeText(this.messageList, this.messageList.getString(R.string.notification_bg_send_title), 2000).show();
    }
}
