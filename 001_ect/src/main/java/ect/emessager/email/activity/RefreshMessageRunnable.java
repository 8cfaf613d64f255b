/*
 * Posted by FolderChangeListener. When run, it reloads the owning MessageView.
 */
package ect.emessager.email.activity;

class RefreshMessageRunnable implements Runnable {
    final FolderChangeListener owner;

    RefreshMessageRunnable(FolderChangeListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.view.reload();
    }
}
