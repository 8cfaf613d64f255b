/*
 * UI-thread task posted by ListRefresher.showProgress that shows or hides the MessageList progress
 * indicator according to the stored flag.
 */
package ect.emessager.email.activity;

class UpdateFooterTask implements Runnable {

    private final boolean visible;
    final ListRefresher updater;

    UpdateFooterTask(ListRefresher refresher,
                     boolean isVisible) {
        this.updater = refresher;
        this.visible = isVisible;
    }

    @Override
    public void run() {

        updater.messageList.setProgressVisible(visible);
    }

}
