package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class MessageListDraftsBoxListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListDraftsBoxListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		// The icon is chosen from draftMessages after the drafts button has been refreshed for the
		// current account; with no drafts folder on the server there are none.
		list.toggleMoreButtons();
		list.updateDraftsButton(list.currentAccount);

		if (list.draftMessages != null && !list.draftMessages.isEmpty()) {
			list.draftsButton.setBackgroundDrawable(list.getResources().getDrawable(R.drawable.btn_drafts_box_have_xml));
		} else {
			list.draftsButton.setBackgroundDrawable(list.getResources().getDrawable(R.drawable.btn_drafts_box_no_xml));
		}
	}
}
