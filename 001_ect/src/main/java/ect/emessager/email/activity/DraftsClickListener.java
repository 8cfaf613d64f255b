/*
 * Click handler that switches MessageStarList between a drafts view and an all-messages view. The
 * string folderIconId holds the state of the drafts button. Two of its values lead into drafts,
 * and a third switches back to all messages across accounts. Which of the first two is set next
 * depends on whether drafts is empty. Any other value does nothing.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class DraftsClickListener implements View.OnClickListener {
    final MessageStarList starList;

    DraftsClickListener(MessageStarList starList) {
        this.starList = starList;
    }

    @Override
    public void onClick(View v) {
        // filterState holds the id of the drawable currently shown on the filter button
        if (starList.folderIconId.equals("2130837591")
                || starList.folderIconId.equals("2130837554")) {
            // Entering drafts: the button shows the all-mail drawable and the state moves to the
            // value the second branch tests for.
            starList.resetToDrafts();
            starList.draftsButton.setBackgroundDrawable(starList.getResources().getDrawable(
                    R.drawable.btn_all_email_xml));
            starList.folderIconId = "2130837549";
            // If the trash filter is active, it is cleared and the trash button gets its tag and
            // drawable back, so the trash filter does not stay on while drafts are shown.
            if (starList.getResources().getString(R.string.special_mailbox_name_trash)
                    .equals(starList.mailboxFilter)) {
                starList.specialMailboxButton.setTag(starList
                        .getString(R.string.special_mailbox_name_trash));
                starList.specialMailboxButton
                        .setBackgroundDrawable(starList.getResources().getDrawable(
                                R.drawable.btn_trash_box_xml));
                starList.mailboxFilter = null;
            }
            starList.titleBox.setText(starList
                    .mailboxTitle(starList
                            .getString(R.string.special_mailbox_name_drafts)));
        } else if (starList.folderIconId.equals("2130837549")) {
            // Empties the list, then loads the pseudo-folder "NONE" with the current account. It
            // syncs only when an account is set, and clears the account to null afterwards.
            starList.adapter.items.clear();

            starList.folderName = "NONE";
            starList.controller.loadMessages(
                    starList.account,
                    starList.folderName,
                    starList.adapter.listener);

            if (starList.account != null && starList.folderName != null)
                starList.controller.syncMessages(
                        starList.account,
                        starList.folderName,
                        starList.adapter.listener);

            starList.setAccount(null);

            starList.titleBox.setText(starList
                    .mailboxTitle(starList
                            .getString(R.string.search_all_messages_title)));
            // The drafts list decides the button drawable and which of the two drafts-entry values
            // is stored.
            if (starList.drafts.isEmpty()) {
                starList.draftsButton
                        .setBackgroundDrawable(starList
                                .getResources()
                                .getDrawable(
                                        R.drawable.btn_drafts_box_no_xml));

                starList.folderIconId = "2130837591";
            } else if (!starList.drafts.isEmpty()) {
                starList.draftsButton
                        .setBackgroundDrawable(starList
                                .getResources().getDrawable(
                                        R.drawable.btn_all_folders_draft_xml));
                starList.folderIconId = "2130837554";
            }
        }
    }
}
