/*
 * On each message, updates the tab backgrounds for msg.what and posts a ContactListRefreshTask
 * that reloads the contacts. It then removes any still-queued messages with the same what, so
 * repeated requests collapse into this one.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class ContactListMessageHandler extends Handler {
    final EMailContactList activity;

    ContactListMessageHandler(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.updateTabBackgrounds(msg.what);

        // new Handler() binds to this thread's looper, so the reload runs after this message has
        // been handled.
        new Handler().post(new ContactListRefreshTask(this));

        removeMessages(msg.what);
        super.handleMessage(msg);
    }
}
