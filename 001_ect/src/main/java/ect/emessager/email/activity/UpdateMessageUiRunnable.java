/*
 * Applies a message update in the view. If the message has neither the full nor the partial
 * download flag, the bundled downloading page is loaded first. The message is then shown with its
 * account, and a new reload click listener is attached.
 */
package ect.emessager.email.activity;

import ect.emessager.email.Account;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Message;

// shows the updated message on the UI thread
class UpdateMessageUiRunnable implements Runnable {
    final MessageViewControllerListener owner;

    private final Message msg;

    private final Account account;

    UpdateMessageUiRunnable(MessageViewControllerListener owner, Message msg, Account account) {
        this.owner = owner;
        this.msg = msg;
        this.account = account;
    }

    public void run() {
        if (msg.hasFlag(Flag.X_DOWNLOADED_FULL) == false && msg.hasFlag(Flag.X_DOWNLOADED_PARTIAL) == false) {
            owner.owner.messageContent.loadUrl("file:///android_asset/downloading.html");
        }
        owner.owner.messageContent.showMessage(msg, account);
        owner.owner.messageContent.setOnReloadClickListener(new ReloadMessageClickListener(this));
    }
}
