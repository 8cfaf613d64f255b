/*
 * Starts a new-mail check for the current folder only when a folder is set and the network is
 * available. Otherwise it toasts the network message or does nothing.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.NetworkUtil;

class MessageListSyncListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListSyncListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		if (list.folderName != null) {
			boolean isNetWorkAvailable = NetworkUtil.isNetworkAvailable(list);
			if(!isNetWorkAvailable){
				Toast.makeText(list ,list.getString(R.string.chaging_net_work), 2000).show(); 
				return;
				
			}
			boolean synchronizable = true;
			// With no current account the check still runs; an account that is not usable shows
			// the unusable-accounts message instead.
			if (list.currentAccount != null) {
				synchronizable = list.currentAccount.isUsable();
			}
			if (synchronizable) {
				MessageList.checkingMail = true;
				// The saved list position goes back to the first row before the check starts.
				MessageList.listPosition = 0;
				list.checkNewMail(list.currentAccount, list.folderName);
			} else {
				AdvertiseSettingStore dialog = AdvertiseSettingStore.getInstance(list);
				dialog.showMessage(list.getString(R.string.unuse_accounts));
			}
		}
	}
}
