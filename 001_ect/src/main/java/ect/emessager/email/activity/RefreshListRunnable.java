/*
 * Syncs the batch bar with the selection count. A negative count is clamped to 0 and zero hides
 * the bar; a positive count calls hasSelectedWithState with false and then true before showing the
 * bar.
 */
package ect.emessager.email.activity;

class RefreshListRunnable implements Runnable {
    final MessageList messageList;

    RefreshListRunnable(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void run() {
        if (this.messageList.selectedCount < 0) {
            this.messageList.selectedCount = 0;
        }
        if (this.messageList.selectedCount == 0) {
            this.messageList.hideBatchBar();
            return;
        }
        this.messageList.hasSelectedWithState(false);
        this.messageList.hasSelectedWithState(true);
        this.messageList.showBatchBar();
    }
}
