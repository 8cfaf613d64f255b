/*
 * Confirm button that deletes the given list items: it removes them from the list through
 * messageListHandler, then hands their messages to the controller with no listener.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import ect.emessager.email.mail.Message;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	final MessageStarList starList;
	private final List selectedItems;


	DeleteConfirmListener2(MessageStarList starList2, List list) {
		starList = starList2;
		selectedItems = list;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		List messages = new ArrayList();
		for (MessageItem temp : (List<MessageItem>) selectedItems) {
			messages.add(temp.message);
		}
		starList.messageListHandler.removeMessages(selectedItems);
		// Passing the empty typed array makes toArray return a Message[], so the cast holds.
		starList.controller.deleteMessages((Message[]) messages.toArray(MessageStarList.EMPTY_MESSAGES), null);
	}
}
