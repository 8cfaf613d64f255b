/*
 * UI-thread task that shows a loaded message in the message view. It scrolls to the top, swaps in
 * the new message, adjusts the buttons, subject and headers, and renders the attachments. When the
 * copy shown before was only partly downloaded and the new one is full, the body view is refreshed
 * first. A MessagingException from any step is reported as a network error toast, and the
 * remaining steps are skipped.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.Button;

import ect.emessager.email.Account;
import ect.emessager.email.R;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalMessage;

class DisplayMessageTask implements Runnable {
    final MessageView owner;
    private final Message message;
    private final String uid;
    private final String folderName;
    private final Account account;

    DisplayMessageTask(MessageView owner, Message message, Account account,
            String folderName, String uid) {
        this.owner = owner;
        this.message = message;
        this.account = account;
        this.folderName = folderName;
        this.uid = uid;
    }

    public void run() {
        owner.scrollView.scrollTo(0, 0);

        try {
            // The shown message was partial and is now fully downloaded
            if (owner.message != null
                    && (owner.message.isSet(Flag.X_DOWNLOADED_PARTIAL) && (message
                            .isSet(Flag.X_DOWNLOADED_FULL)))) {
                owner.contentView.showDownloadedMessage(message, account);
            }

            owner.message = message;

            // The message must be a LocalMessage, since its folder name is read through that type;
            // the outbox check below compares it both with the localized outbox name and with the
            // literal OUTBOX.
            String messageFolder = ((LocalMessage) owner.message).getFolderName();
            // Outbox messages get a "send again" button
            if (!("".equals(messageFolder))
                    && (messageFolder.equals(owner
                            .getString(R.string.special_mailbox_name_outbox)) || messageFolder
                            .equals("OUTBOX"))) {

                Button mSend = (Button) owner.findViewById(R.id.forward);
                mSend.setBackgroundResource(R.drawable.btn_send_email_box_xml);
                mSend.setText(R.string.btn_send_again_lay);
            }

            owner.updateButtons();

            // The flag button's image follows the FLAGGED state only while the forward button is
            // visible.
            if (owner.findViewById(R.id.forward).getVisibility() == View.VISIBLE) {
                if (!owner.message.isSet(Flag.FLAGGED)) {
                    owner.flagButton.setBackgroundDrawable(owner.getResources()
                            .getDrawable(
                                    R.drawable.btn_add_flag_1));
                } else {
                    owner.flagButton.setBackgroundDrawable(owner.getResources()
                            .getDrawable(
                                    R.drawable.btn_add_flag_2));
                }
            }

            String sub;
            sub = owner.message.getSubject();
            // Subjects longer than nine characters are cut; for example, a twelve-character
            // subject shows its first nine characters followed by " ... ".
            if (sub.length() > 9) {
                owner.subjectView.setText(new StringBuilder(sub.substring(0,
                        9)).append(" ... ").toString());
            } else {
                owner.subjectView.setText(sub);
            }

            // The headers use the folder and uid passed to this task, while the attachments below
            // use the owner's message, account and controller fields.
            owner.contentView.setHeaders(account, folderName, this.uid, message,
                    owner.listener);

            owner.contentView.renderAttachments(
                    owner.message, 0,
                    owner.message, owner.account, owner.controller,
                    owner.attachmentCallback);

        } catch (MessagingException e) {
            owner.toastHandler.showNetworkError();
        }
    }

}
