/*
 * Runnable that ComposeMailListener queues on the UI thread once the source message loads. It
 * feeds that message into the composer: on the first pass by passing the message itself, and on
 * later passes by re-processing what the composer already holds.
 */
package ect.emessager.email.activity;

import android.util.Log;

import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;

class ComposeMessageLoader implements Runnable {
    final ComposeMailListener listener;
    private final Message message;

    ComposeMessageLoader(ComposeMailListener listener, Message message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // sourceProcessed is set only after a first pass completes, so any later load takes the
        // re-process branch. A MessagingException there is logged and not rethrown.
        if (listener.composer.sourceProcessed) {
            // The source message was already processed once; process it again.
            try {
                listener.composer.processSourceMessage(true);
            } catch (MessagingException me) {
                Log.e("ECT_EMAIL", "Could not re-process source message; deleting "
                        + "quoted text to be safe.", me);
            }
        } else {
            listener.composer.processSourceMessage(message);
            listener.composer.sourceProcessed = true;
        }
    }
}
