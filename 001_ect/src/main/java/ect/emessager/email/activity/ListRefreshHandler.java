package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class ListRefreshHandler extends Handler {
    final MessageList messageList;

    ListRefreshHandler(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message code 0 does anything; every other code is ignored.
        switch (msg.what) {
            case 0:
                if (this.messageList.progressFooter != null) {
                    // 8 is View.GONE; the footer is hidden only when it exists.
                    this.messageList.progressFooter.setVisibility(8);
                    this.messageList.loadingNextPage = false;
                }
                if (this.messageList.pagination.isFinished()) {
                    this.messageList.loadMoreFooter.setVisibility(8);
                    return;
                } else if (this.messageList.folderName.equals("NONE") || this.messageList.folderName.equals("INBOX")) {
                    this.messageList.loadMoreFooter.setVisibility(0);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
