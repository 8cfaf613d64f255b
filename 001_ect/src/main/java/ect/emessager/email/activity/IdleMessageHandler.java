/*
 * Contact list handler whose handleMessage only defers to the base Handler, so messages sent to it
 * do nothing further.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class IdleMessageHandler extends Handler {
    final EMailContactList activity;

    IdleMessageHandler(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}
