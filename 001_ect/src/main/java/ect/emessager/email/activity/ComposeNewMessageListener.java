/*
 * When the controller reports a new message, this schedules a draft-number update on the shared
 * background executor. It does so only if the composer already has both a folder name and a
 * message uid.
 */
package ect.emessager.email.activity;

import ect.emessager.email.Account;
import ect.emessager.email.MailApp;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.mail.Message;

class ComposeNewMessageListener extends MessageCallback {
    final ComposeEMail composer;

    ComposeNewMessageListener(ComposeEMail mail) {
        composer = mail;
    }

    @Override
    public void onNewMessage(Account account, Message message) {
        if (composer.folderName != null && composer.messageUid != null)
            BackgroundExecutor.getInstance(MailApp.getApp()).execute(new ComposeNewMessageLoader(this, message));
    }

}
