/*
 * Applies the sort chosen in a dialog: it remembers the chosen index on the list, sets the
 * matching sort type and closes the dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import ect.emessager.email.controller.MessagingController.SORT_TYPE;

class SortOrderListener implements DialogInterface.OnClickListener {
	final MessageStarList starList;


	SortOrderListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index is stored even when it is outside 0 to 4; in that case the sort type is left
		// unchanged.
		starList.sortMenuIndex = which;
		// The index maps to a sort type: 0 is date, 1 subject, 2 sender, 3 unread and 4
		// attachment.
		switch (which) {
			case 0:
				starList.setSortType(SORT_TYPE.SORT_DATE);
				break;

			case 1:
				starList.setSortType(SORT_TYPE.SORT_SUBJECT);
				break;

			case 2:
				starList.setSortType(SORT_TYPE.SORT_SENDER);
				break;

			case 3:
				starList.setSortType(SORT_TYPE.SORT_UNREAD);
				break;

			case 4:
				starList.setSortType(SORT_TYPE.SORT_ATTACHMENT);
				break;

			default:
				break;
		}
		dialog.dismiss();
	}
}
