/*
 * Receives the list of contacts to delete in msg.obj and starts a new thread running
 * ContactDeleteTask. The provider deletions therefore happen off this handler's thread.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ContactDeleteHandler extends Handler {
    final EMailContactList activity;

    ContactDeleteHandler(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList deleteContacts = (ArrayList) msg.obj;
        Thread taskThead = new Thread(new ContactDeleteTask(this, deleteContacts));
        taskThead.start();

        super.handleMessage(msg);
    }
}
