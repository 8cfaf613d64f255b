/*
 * Applies the sort picked in a dialog. The chosen index is stored in sortIndex, then indexes 0 to
 * 4 map through setSortType to date, subject, sender, unread and attachment sorting. An index
 * outside 0 to 4 is still stored in sortIndex but does not call setSortType. The dialog is
 * dismissed either way.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import ect.emessager.email.controller.MessagingController.SORT_TYPE;

class SortOrderDialogListener implements DialogInterface.OnClickListener {
    final MessageList messageList;

    SortOrderDialogListener(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        this.messageList.sortIndex = item;
        switch (item) {
            case 0:
                this.messageList.setSortType(SORT_TYPE.SORT_DATE);
                break;
            case 1:
                this.messageList.setSortType(SORT_TYPE.SORT_SUBJECT);
                break;
            case 2:
                this.messageList.setSortType(SORT_TYPE.SORT_SENDER);
                break;
            case 3:
                this.messageList.setSortType(SORT_TYPE.SORT_UNREAD);
                break;
            case 4:
                this.messageList.setSortType(SORT_TYPE.SORT_ATTACHMENT);
                break;
        }
        dialog.dismiss();
    }
}
