/*
 * Switches the list between trash and all messages based on the toggle button's tag, which names
 * the view the next click opens. After a listing starts, the tag, icon, title and boxName are set
 * for the opposite state.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class MessageListTrashToggleListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListTrashToggleListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		// Rows are cleared first so rows from the previous view do not mix with the newly listed
		// messages.
		list.messageAdapter.items.clear();
		//根据按钮的tag在垃圾箱与全部邮件之间切换
		if(list.specialMailboxButton.getTag().toString().equals(list.getString(R.string.special_mailbox_name_trash))){
			list.messagingController.listMessages(list.currentAccount, list.getString(R.string.special_mailbox_name_trash), list.messageAdapter.listener);
			list.specialMailboxButton.setTag(list.getString(R.string.search_all_messages_title));
			list.specialMailboxButton.setBackgroundDrawable(list.getResources().getDrawable(R.drawable.btn_all_email_xml));
			list.titleBox.setText(list.localizeFolderName(list.getString(R.string.special_mailbox_name_trash)));
			list.boxName = list.getString(R.string.special_mailbox_name_trash);
		} else {
			list.messagingController.listMessages(list.currentAccount, "NONE", list.messageAdapter.listener);
			list.specialMailboxButton.setTag(list.getString(R.string.special_mailbox_name_trash));
			list.specialMailboxButton.setBackgroundDrawable(list.getResources().getDrawable(R.drawable.btn_trash_box_xml));
			list.titleBox.setText(list.localizeFolderName(list.getString(R.string.search_all_messages_title)));
			// A null boxName marks the all-messages view; the trash view stores the trash name.
			list.boxName = null;
			
		}
		
	}
}
