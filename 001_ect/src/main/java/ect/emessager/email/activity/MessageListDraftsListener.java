/*
 * Switches the list to drafts by clearing the drafts data and retitling the list, unless the title
 * already shows drafts.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class MessageListDraftsListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListDraftsListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		// 当前不在草稿箱时，切换到草稿箱
		String currentFolder = list.titleBox.getText().toString();

		// The title is compared with both drafts strings, so either one counts as already in
		// drafts and nothing is cleared.
		if (!list.getString(R.string.special_mailbox_name_drafts).equals(currentFolder) && !list.getString(R.string.special_mailbox_name_drafts_1).equals(currentFolder)) {
			list.clearDrafts();
			list.titleBox.setText(list.localizeFolderName(list.getString(R.string.special_mailbox_name_drafts)));
		}
	}
}
