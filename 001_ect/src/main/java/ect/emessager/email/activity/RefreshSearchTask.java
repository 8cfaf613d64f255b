/*
 * Background task started by ReloadHandler that loads the current folder of MessageList into the
 * new adapter's listener. It does so only while the adapter still has no items.
 */
package ect.emessager.email.activity;

class RefreshSearchTask implements Runnable {

    final ReloadHandler handler;

    RefreshSearchTask(ReloadHandler reloadHandler) {
        this.handler = reloadHandler;
    }

    @Override
    public void run() {

        if (handler.listener.messageList.messageAdapter.items.isEmpty()) {

            handler.listener.messageList.messagingController.loadMessages(
                    handler.listener.messageList.currentAccount,
                    handler.listener.messageList.folderName, handler.listener.messageList.messageAdapter.listener);

        }
    }
}
