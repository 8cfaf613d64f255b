/*
 * Starts composing only when the list has a current account that is usable; otherwise it shows the
 * unusable-accounts message in the dialog from AdvertiseSettingStore.getInstance.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class MessageListAccountActionListener implements View.OnClickListener {

	final MessageList list;
	MessageListAccountActionListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		if (list.currentAccount != null && list.currentAccount.isUsable()) {
			list.composeMessage();
		} else {
			AdvertiseSettingStore dialog = AdvertiseSettingStore.getInstance(list);
			dialog.showMessage(list.getString(R.string.unuse_accounts));
		}
	}
}
