/*
 * Background task that asks the composer to update its draft number for a newly reported message,
 * passing 0 as the second argument. A MessagingException is printed and otherwise swallowed.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;

class ComposeNewMessageLoader implements Runnable {
    final ComposeNewMessageListener listener;

    private final Message message;

    ComposeNewMessageLoader(ComposeNewMessageListener listener, Message message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            listener.composer.updateDraftNumber(message, 0);
        } catch (MessagingException e) {
            e.printStackTrace();
        }
    }
}
