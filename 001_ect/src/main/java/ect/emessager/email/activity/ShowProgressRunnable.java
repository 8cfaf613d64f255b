/*
 * Posted when loading starts for the viewed message. It turns on the title bar's indeterminate
 * progress indicator.
 */
package ect.emessager.email.activity;

class ShowProgressRunnable  implements Runnable {
    final MessageViewControllerListener owner;

    ShowProgressRunnable(MessageViewControllerListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.setProgressBarIndeterminateVisibility(true);
    }
}
