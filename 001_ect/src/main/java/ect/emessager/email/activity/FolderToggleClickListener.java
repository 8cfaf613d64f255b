/*
 * Toggles the star list between the trash mailbox and the all-messages view. The tag on the
 * special mailbox button holds the view the next tap switches to. Each tap loads that folder
 * through the controller, flips the tag and the button image, and sets the title and mailboxFilter
 * to match.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class FolderToggleClickListener implements View.OnClickListener {
	final MessageStarList starList;


	FolderToggleClickListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(View v) {

		// The current items are cleared before the new folder's messages are requested.
		starList.adapter.items.clear();
		if (starList.specialMailboxButton.getTag().toString().equals(starList.getString(R.string.special_mailbox_name_trash))) {

			// When folderIconId holds this value and drafts is set, the drafts button image is
			// chosen by whether drafts is empty, and folderIconId moves to the matching value.
			if (starList.folderIconId.equals("2130837549")) {
				if (starList.drafts != null) {
					if (!starList.drafts.isEmpty()) {
						starList.draftsButton.setBackgroundDrawable(starList
								.getResources()
								.getDrawable(R.drawable.btn_all_folders_draft_xml));
						starList.folderIconId = "2130837554";
					} else if (starList.drafts.isEmpty()) {
						starList.draftsButton.setBackgroundDrawable(starList
								.getResources()
								.getDrawable(R.drawable.btn_drafts_box_no_xml));
						starList.folderIconId = "2130837591";
					}
				}
			}

			starList.controller.listFolderMessages(starList.account, starList.getString(R.string.special_mailbox_name_trash),
					starList.adapter.listener);
			starList.specialMailboxButton.setTag(starList.getString(R.string.search_all_messages_title));
			starList.specialMailboxButton.setBackgroundDrawable(starList.getResources().getDrawable(
					R.drawable.btn_all_email_xml));
			starList.titleBox.setText(starList.mailboxTitle(starList
					.getString(R.string.special_mailbox_name_trash)));

			starList.mailboxFilter = starList.getString(R.string.special_mailbox_name_trash);

		} else {

			// The all-messages view is requested with the folder name NONE, and mailboxFilter is
			// cleared.
			starList.controller.listFolderMessages(starList.account, "NONE", starList.adapter.listener);
			starList.specialMailboxButton.setTag(starList.getString(R.string.special_mailbox_name_trash));
			starList.specialMailboxButton.setBackgroundDrawable(starList.getResources().getDrawable(
					R.drawable.btn_trash_box_xml));
			starList.titleBox.setText(starList.mailboxTitle(starList
					.getString(R.string.search_all_messages_title)));

			starList.mailboxFilter = null;
		}
	}
}
