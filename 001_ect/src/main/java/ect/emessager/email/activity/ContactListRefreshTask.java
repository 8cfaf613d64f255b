/*
 * Runnable posted by ContactListMessageHandler. It reloads the contact list on the thread of the
 * looper it was posted to.
 */
package ect.emessager.email.activity;

class ContactListRefreshTask implements Runnable {
    final ContactListMessageHandler handler;

    ContactListRefreshTask(ContactListMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.loadContacts();
    }
}
