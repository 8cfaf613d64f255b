/*
 * Updates the list footers after a page load signalled by what 0; other message codes are ignored.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ListRefreshHandler extends Handler {
    final MessageList messageList;

    ListRefreshHandler(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // loadingNextPage is cleared only when the progress footer exists, so without a
                // footer the flag keeps its value.
                if (this.messageList.progressFooter != null) {
                    // The footer is hidden only when it exists.
                    this.messageList.progressFooter.setVisibility(View.GONE);
                    this.messageList.loadingNextPage = false;
                }
                // Once pagination is finished, the load-more footer is hidden. Otherwise it is
                // shown only for the NONE and INBOX folder names and left untouched for any other
                // folder.
                if (this.messageList.pagination.isFinished()) {
                    this.messageList.loadMoreFooter.setVisibility(View.GONE);
                    return;
                } else if (this.messageList.folderName.equals("NONE") || this.messageList.folderName.equals("INBOX")) {
                    this.messageList.loadMoreFooter.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
