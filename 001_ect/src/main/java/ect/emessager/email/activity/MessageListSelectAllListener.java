/*
 * Enters the same batch mode as the delete-mode listener, but labels the batch button with the
 * add-all string before the adapter redraws.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class MessageListSelectAllListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListSelectAllListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		list.batchActive = true;
		list.batchButtonArea.setVisibility(View.VISIBLE);
		list.chooseAllButton.setVisibility(View.VISIBLE);
		list.batchDeleteButton.setText(list.getString(R.string.add_all));
		list.notifyAdapterChanged();
	}
}
