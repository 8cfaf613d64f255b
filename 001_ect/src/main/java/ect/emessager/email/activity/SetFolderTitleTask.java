/*
 * UI-thread task that sets the list header's folder title and, when given, the address line. While
 * MessageStarList is refreshing, any inbox name (the localized one, INBOX or a fixed literal)
 * shows the inbox_1 title instead. Other folders go through mailboxTitle as they are. A null
 * argument leaves its view unchanged.
 */
package ect.emessager.email.activity;

import ect.emessager.email.R;

class SetFolderTitleTask implements Runnable {
    final MessageListRefresher owner;
    private final String folder;
    private final String subject;

    SetFolderTitleTask(MessageListRefresher owner, String f, String s) {
        this.owner = owner;
        this.folder = f;
        this.subject = s;
    }

    public void run() {
        if (folder != null) {
            if (MessageStarList.refreshing
                    && (owner.activity.getResources()
                                      .getString(R.string.special_mailbox_name_inbox)
                                      .equals(folder)
                            || folder.equals("INBOX") || folder
                    .equals("收件箱"))) {
                owner.activity.titleBox.setText(owner.activity
                        .mailboxTitle(owner.activity
                                .getString(R.string.special_mailbox_name_inbox_1)));
            } else {
                owner.activity.titleBox.setText(owner.activity.mailboxTitle(folder));
            }

        }

        if (subject != null) {
            owner.activity.titleAddress.setText(subject);
        }
    }
}
