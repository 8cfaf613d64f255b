/*
 * Adjusts the load-more footer and closes dialogs on the handler's thread, by message code. Code 1
 * sets the footer after a load, 2 hides it when exactly one footer is attached, and 3 and 4 close
 * the encrypt and delete dialogs if they exist.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import ect.emessager.email.util.LogHelper;

class MessageListHandler extends Handler {

	final MessageList list;
	MessageListHandler(MessageList list){
		this.list = list;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// For NONE, INBOX or a null folder, the footer shows only when paging has finished and
			// the list's own folder is NONE or INBOX, and it hides while searching. Other folders
			// hide it.
			if (msg.obj == null || msg.obj.equals("NONE")
					|| msg.obj.equals("INBOX")) {
				
				if (this.list.pagination != null && this.list.pagination.isFinished()) {
					LogHelper.info("sun", "已到最后一页");
					if (this.list.folderName.equals("NONE")
							|| this.list.folderName.equals("INBOX")) {
						this.list.loadMoreFooter.setVisibility(View.VISIBLE);
					}
				}else{
					this.list.loadMoreFooter.setVisibility(View.GONE);
				}
				if (this.list.isSearching()) {
					this.list.loadMoreFooter.setVisibility(View.GONE);
				}
				
			} else if(this.list.loadMoreFooter != null){
				this.list.listView.getFooterViewsCount();
				this.list.loadMoreFooter.setVisibility(View.GONE);
			}
			break;

		case 2:
			if (this.list.listView.getFooterViewsCount() == 1) {
				this.list.loadMoreFooter.setVisibility(View.GONE);
			}
			break;
		case 3:

			if (this.list.encryptDialog != null) {
				this.list.encryptDialog.dismiss();
				this.list.encryptDialog.cancel();
			}
			break;
		case 4:
			if (this.list.deleteDialog != null) {
				this.list.deleteDialog.dismiss();
				this.list.deleteDialog.cancel();
			}
			break;
		}
		// Every code, handled or not, also reaches the base handleMessage.
		super.handleMessage(msg);
	}
}
