/*
 * On a tap, marks all messages in the list's current folder as read; with no folder name it does
 * nothing.
 */
package ect.emessager.email.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final MessageStarList starList;


	SearchClickListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(View view_2) {
		if (starList.folderName != null) {
			starList.onMarkAllRead(starList.account, starList.folderName);
		}
	}
}
