/*
 * UI-thread task from ListRefresher.refresh that recounts unread search results and updates the
 * title and progress.
 */
package ect.emessager.email.activity;

class RefreshTask implements Runnable {

    final ListRefresher updater;

    RefreshTask(ListRefresher refresher) {
        this.updater = refresher;
    }

    @Override
    public void run() {
        updater.refreshFolder(null);

    }

}
