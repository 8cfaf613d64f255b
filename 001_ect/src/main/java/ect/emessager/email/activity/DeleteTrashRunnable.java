/*
 * Deletes the checked messages by uid from the account's local trash folder. When the batch delete
 * button started it, it then purges each message's local copy. Afterwards it updates the adapter,
 * leaves batch mode, unchecks all items and sends what=4 to the list's handler.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;

import java.util.ArrayList;
import java.util.List;

class DeleteTrashRunnable implements Runnable {
	final DeleteTrashListener clickListener;
	private final int mode;


	DeleteTrashRunnable(DeleteTrashListener clickListener, int deleteMode) {
		this.clickListener = clickListener;
		mode = deleteMode;
	}


	@Override
	public void run() {
		List delete_uids = new ArrayList();
		List tmp_list = new ArrayList();
		// The item list is locked while the checked items are gathered and the footer is hidden.
		synchronized (clickListener.starList.adapter.items) {
			for (MessageItem temp : clickListener.starList.adapter.items) {
				if (temp.checked) {
					// Only the batch delete button fills tmp_list; in any other mode nothing is
					// purged and updateItems gets an empty list.
					if (mode == R.id.batch_delete_button) {
						tmp_list.add(temp);
					}

					delete_uids.add(temp.message);

				}
			}
			if (clickListener.starList.batchFooter.getVisibility() == View.VISIBLE) {
				clickListener.starList.batchFooter.setVisibility(View.GONE);
			}

		}
		try {
			Folder _folder = clickListener.starList.account.getLocalStore()
					.getFolder(clickListener.starList.account.getTrashFolderName());
			// For example, three checked items give a three-element uid array, sent in a single
			// deleteTrashMessages call.
			String[] uids = new String[delete_uids.size()];
			for (int i = 0; i < delete_uids.size(); i++) {
				uids[i] = ((Message) delete_uids.get(i)).getUid();
			}
			_folder.deleteTrashMessages(uids);

			for (int i = 0; i < tmp_list.size(); i++) {
				if (tmp_list.get(i) != null && ((MessageItem) tmp_list.get(i)).message != null) {
					// A failed purge is logged and the loop continues with the next item.
					try {
						((MessageItem) tmp_list.get(i)).message.purge();
					} catch (MessagingException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (MessagingException e) {
			tmp_list.clear();
			e.printStackTrace();
		} finally {
			// Items are removed from the adapter; none are removed when the trash deletion throws.
			clickListener.starList.adapter.updateItems(tmp_list);
		}

		MessageStarList.itemClicked = false;
		clickListener.starList.batchMode = false;
		clickListener.starList.selectAll(false);

		android.os.Message msg = clickListener.starList.handler.obtainMessage(4);
		clickListener.starList.handler.sendMessage(msg);
	}
}
