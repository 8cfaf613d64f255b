/*
 * For any message, leaves batch mode, unchecks the currently checked items through setChecked,
 * then refreshes the list UI.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ListRefreshHandler2 extends Handler {
	final MessageStarList starList;


	ListRefreshHandler2(MessageStarList starList) {
		this.starList = starList;
	}


	@Override
	public void handleMessage(Message msg) {
		if (starList.batchMode) {
			starList.batchMode = false;
		}
		// Only items still checked when the message is handled are collected; if none are,
		// setChecked gets an empty list.
		List<MessageItem> selectedItems = new ArrayList<MessageItem>();
		for (MessageItem temp : starList.adapter.items) {
			if (temp.checked) {
				selectedItems.add(temp);
			}
		}
		starList.setChecked(selectedItems, false);
		starList.refreshUi();
		super.handleMessage(msg);
	}
}
