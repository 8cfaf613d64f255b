/*
 * On a dialog click, sends a message to the list's hideBatchHandler and dismisses the dialog, then
 * clears pendingLoad and busy and calls selectAll(false), dropping the batch action without
 * performing it.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.os.Message;

class ClearDialogListener implements DialogInterface.OnClickListener {
    final MessageList messageList;

    ClearDialogListener(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Message msg = this.messageList.hideBatchHandler.obtainMessage();
        this.messageList.hideBatchHandler.sendMessage(msg);
        dialog.dismiss();
        MessageList.pendingLoad = false;
        this.messageList.busy = false;
        this.messageList.selectAll(false);
    }
}
