/*
 * Starts a search for the search box text. It creates searchPagination if missing, sets its count
 * to 1, marks it cancelled, stores the text through setAccountName and then calls startSearch.
 */
package ect.emessager.email.activity;

import ect.emessager.main.paging.SyncState;

class SaveTextRunnable implements Runnable {
    final MessageList messageList;

    SaveTextRunnable(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void run() {
        if (this.messageList.searchPagination == null) {
            this.messageList.searchPagination = new SyncState(1);
        }
        if (this.messageList.searchPagination != null) {
            this.messageList.searchPagination.setCount(1);
            this.messageList.searchPagination.setCancelled(true);
            this.messageList.searchPagination.setAccountName(this.messageList.searchEdit.getText().toString());
            this.messageList.startSearch();
        }
    }
}
