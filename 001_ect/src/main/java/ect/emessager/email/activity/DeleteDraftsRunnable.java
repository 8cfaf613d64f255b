/*
 * Runs a confirmed batch delete posted by DeleteBatchListener. In the drafts mailbox it deletes
 * each checked message itself and updates the adapter. Elsewhere it closes the dialog and calls
 * deleteSelected with the mode. Both paths then leave batch mode, uncheck all items and send
 * what=4 to the list's handler.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import ect.emessager.email.R;
import ect.emessager.email.mail.MessagingException;

import java.util.ArrayList;
import java.util.List;

class DeleteDraftsRunnable implements Runnable {
	final DeleteBatchListener clickListener;
	private final int mode;
	private final DialogInterface dialog;


	DeleteDraftsRunnable(DeleteBatchListener clickListener, int mode, DialogInterface dialog) {
		this.clickListener = clickListener;
		this.mode = mode;
		this.dialog = dialog;
	}


	@Override
	public void run() {

		// The drafts mailbox is recognised by comparing the title text with the drafts name
		// string.
		if(clickListener.starList.titleBox.getText().toString().equals(clickListener.starList.getString(R.string.special_mailbox_name_drafts))) {
			List msg_uids = new ArrayList();
			List tmp_list = new ArrayList();
			for (MessageItem temp : clickListener.starList.adapter.items) {
				if (temp.checked) {
					msg_uids.add(temp.message.getMessageId());
					tmp_list.add(temp);
				}
			}
			// The message ids of the checked items are kept on the list as draftUids.
			clickListener.starList.draftUids = (String[]) msg_uids.toArray(MessageStarList.EMPTY_STRINGS);
			for (int i = 0 ; i < tmp_list.size(); i++){
				if(tmp_list.get(i) != null && ((MessageItem)tmp_list.get(i)).message != null){
					// A failed delete is logged, its item is kept, and the loop moves on to the remaining items.
					try {
						((MessageItem)tmp_list.get(i)).message.delete();
					} catch (MessagingException e) {
						e.printStackTrace();
						// Removing the failed item and stepping i back keeps the next item from
						// being skipped, and leaves the failed one out of the list given to
						// updateItems.
						tmp_list.remove(i--);
					}
				}
			}
			// Only items whose delete succeeded are removed from the adapter.
			clickListener.starList.adapter.updateItems(tmp_list);
			if(clickListener.starList.batchFooter.getVisibility() == View.VISIBLE ) {
				clickListener.starList.batchFooter.setVisibility(View.GONE) ;
			}
		} else {
			dialog.dismiss();
			clickListener.starList.deleteSelected(mode);
		}
		MessageStarList.itemClicked = false;
		clickListener.starList.batchMode = false;
		clickListener.starList.selectAll(false);

		Message msg = clickListener.starList.handler.obtainMessage(4);
		clickListener.starList.handler.sendMessage(msg);
	}
}
