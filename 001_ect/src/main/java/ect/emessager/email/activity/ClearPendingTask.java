/*
 * Runs the message view's stored pending action once, then clears it so it is not run again.
 */
package ect.emessager.email.activity;

class ClearPendingTask implements Runnable {
    final MessageView owner;

    ClearPendingTask(MessageView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.runPendingAction(owner.pendingAction);
        owner.pendingAction = null;
    }
}
