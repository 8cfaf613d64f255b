/*
 * Background task that asks the controller to list local messages for the list's account and
 * folder, but only while the adapter is still empty.
 */
package ect.emessager.email.activity;

class LoadMessagesTask implements Runnable {
    final RefreshHandler owner;

    LoadMessagesTask(RefreshHandler owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.owner.list.adapter.items.isEmpty()) {
            owner.owner.list.controller.listLocalMessages(owner.owner.list.account,
                    owner.owner.list.folderName,
                    owner.owner.list.adapter.listener);
        }
    }
}
