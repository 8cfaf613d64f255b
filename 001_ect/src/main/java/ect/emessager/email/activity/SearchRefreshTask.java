/*
 * UI-thread task posted by ListRefresher.setFolderLoading that updates the MessageList footer.
 */
package ect.emessager.email.activity;

class SearchRefreshTask implements Runnable {

    @Override
    public void run() {
        updater.messageList.updateFooter();
    }

    final ListRefresher updater;

    SearchRefreshTask(ListRefresher refresher) {
        this.updater = refresher;
    }
}
