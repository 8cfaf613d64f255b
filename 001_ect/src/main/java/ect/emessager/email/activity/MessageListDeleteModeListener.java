/*
 * Enters batch mode: it sets batchActive, shows the batch area and the choose-all button, labels
 * the batch button with the delete string, then redraws the adapter.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class MessageListDeleteModeListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListDeleteModeListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		list.batchActive = true;
		list.batchButtonArea.setVisibility(View.VISIBLE);
		list.batchDeleteButton.setText(list.getString(R.string.delete));
		list.chooseAllButton.setVisibility(View.VISIBLE);
		list.notifyAdapterChanged();
	}
}
