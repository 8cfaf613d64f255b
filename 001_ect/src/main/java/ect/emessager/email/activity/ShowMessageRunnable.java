/*
 * Posted when a message is received for the viewed reference. It stops the title progress
 * indicator and shows the given message in the content view.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.Message;

class ShowMessageRunnable implements Runnable {
    final MessageViewControllerListener owner;
    private final Message message;

    ShowMessageRunnable(MessageViewControllerListener owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        owner.owner.setProgressBarIndeterminateVisibility(false);
        owner.owner.messageContent.showMessage(message);
    }
}
