/*
 * Handler for MessageStarList that acts on message codes 1 to 4. Codes 1 and 2 hide the list
 * footer view, and codes 3 and 4 close the encrypt and delete dialogs. Every message then goes on
 * to the base handler.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import ect.emessager.email.util.LogHelper;

class MailboxHandler extends Handler {
    final MessageStarList messageStarList;

    MailboxHandler(MessageStarList messageStarList) {
        this.messageStarList = messageStarList;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Code 1 with a null object, "NONE" or "INBOX": while syncing is unfinished the
                // footer is hidden. Once finished, it is logged as the last page and hidden only
                // if the current folder is "NONE" or "INBOX".
                if (msg.obj == null || msg.obj.equals("NONE")
                        || msg.obj.equals("INBOX")) {
                    if (messageStarList.syncState.isFinished()) {
                        LogHelper.info("mailbox", "已到最后一页");
                        if (messageStarList.folderName.equals("NONE")
                                || messageStarList.folderName.equals("INBOX")) {
                            messageStarList.footerView.setVisibility(View.GONE);
                        }
                    } else {
                        messageStarList.footerView.setVisibility(View.GONE);
                    }
                } else {
                    // For any other folder the footer is hidden if it exists.
                    if (messageStarList.footerView != null) {
                        messageStarList.messageList.getFooterViewsCount();
                        messageStarList.footerView.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                // Code 2 hides the footer only when the list has exactly one footer view.
                if (messageStarList.messageList.getFooterViewsCount() == 1)
                    messageStarList.footerView.setVisibility(View.GONE);
                break;
            case 3:
                // A dialog that was never created is skipped; dismiss and cancel are both called,
                // as elsewhere.
                if (messageStarList.encryptDialog != null) {
                    messageStarList.encryptDialog.dismiss();
                    messageStarList.encryptDialog.cancel();
                }
                break;
            case 4:
                if (messageStarList.deleteDialog != null) {
                    messageStarList.deleteDialog.dismiss();
                    messageStarList.deleteDialog.cancel();
                }
                break;
            default:
        }
        super.handleMessage(msg);
    }
}
