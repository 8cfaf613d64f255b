/*
 * UI-thread task that writes a folder title and an optional subtitle into the MessageList header
 * views. A null value leaves the matching view unchanged.
 */
package ect.emessager.email.activity;

import ect.emessager.email.R;

class SetTitlesTask implements Runnable {

    private final String folderName;
    private final String subtitle;
    final ListRefresher updater;

    SetTitlesTask(ListRefresher refresher, String folder,
                  String subTitle) {
        this.updater = refresher;
        this.folderName = folder;
        this.subtitle = subTitle;
    }

    @Override
    public void run() {
        if (folderName != null) {
            // Precedence groups this as (checkingMail and the localized inbox name), or "INBOX",
            // or a fixed Chinese folder name. So the last two get the alternate inbox string
            // whether or not mail is being checked. Every title goes through localizeFolderName.
            if (updater.messageList.checkingMail
                    && (updater.messageList
                    .getResources()
                    .getString(
                            R.string.special_mailbox_name_inbox)
                    .equals(folderName)
                    || folderName.equals("INBOX") || folderName
                    .equals("收件箱"))) {
                updater.messageList.titleBox.setText(updater.messageList.localizeFolderName(updater.messageList
                        .getString(R.string.special_mailbox_name_inbox_1)));
            } else
                updater.messageList.titleBox.setText(updater.messageList.localizeFolderName(folderName));

        }

        if (subtitle != null) {
            updater.messageList.titleAddress.setText(subtitle);
        }


    }

}
