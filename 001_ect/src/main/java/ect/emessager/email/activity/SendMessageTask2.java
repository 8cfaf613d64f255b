/*
 * Task that asks the messaging controller to send the owner account's pending messages, passing no
 * callback. It then shows a toast about background sending once the call returns.
 */
package ect.emessager.email.activity;

import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;

class SendMessageTask2 implements Runnable {
    final MessageView owner;

    SendMessageTask2(MessageView owner) {
        this.owner = owner;
    }

    public void run() {
        MessagingController.getInstance(owner.getApplication())
                .sendPendingMessages((Account) owner.account, (MessageCallback) null);

        Toast.makeText(
                owner,
                owner.getString(R.string.notification_bg_send_title),
                2000).show();
    }
}
