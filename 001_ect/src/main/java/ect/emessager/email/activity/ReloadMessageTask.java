/*
 * Runnable that reloads the message view's content when run.
 */
package ect.emessager.email.activity;

class ReloadMessageTask implements Runnable {
    final MessageView owner;

    ReloadMessageTask(MessageView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.reload();
    }
}
