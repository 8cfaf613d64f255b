/*
 * Sets the ECT_HAD_DECRYPTED flag to false on the given messages through setMessagesFlag, then
 * sends message 3 to the list's message handler once the flag change has returned.
 */
package ect.emessager.email.activity;

import android.os.Message;

import ect.emessager.email.mail.Flag;

import java.util.List;

class MarkDecryptedRunnable implements Runnable {
    final MessageList messageList;
    private final List messages;

    MarkDecryptedRunnable(MessageList list, List list1) {
        this.messageList = list;
        this.messages = list1;
    }

    @Override
    public void run() {
        this.messageList.setMessagesFlag(this.messages, Flag.ECT_HAD_DECRYPTED, false);
        Message msg = this.messageList.messageHandler.obtainMessage(3);
        this.messageList.messageHandler.sendMessage(msg);
    }
}
