/*
 * Applies one flag change to the given messages through the controller, then keeps the open
 * message view in step.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Message;
import ect.emessager.email.util.LogHelper;

class SetFlagsTask implements Runnable {
    final MessageView owner;
    private final Message[] messages;
    private final Flag flag;
    private final boolean newState;

    SetFlagsTask(MessageView owner, Message[] messages, Flag flag, boolean newState) {
        this.owner = owner;
        this.messages = messages;
        this.flag = flag;
        this.newState = newState;
    }

    /**
     * The requested flag on the shown message follows newState. The stored
     * copy is then updated and the static listener told.
     */
    public void run() {
        try {
            // The controller call comes first; if it throws, the local message and the listener
            // are left unchanged, and every exception is only logged under the tag EMAIL.
            owner.controller.setFlag(messages, flag, newState);
            owner.message.setFlag(flag, newState);
            owner.updateMessage(owner.account, owner.messageReference.folderName,
                    owner.messageReference.uid, owner.message);

            // flagListener is a static field, and this step is skipped when it is null.
            if (MessageView.flagListener != null) {
                MessageView.flagListener.onMessageAction(owner.messageReference.uid, owner.message,
                        newState);
            }
        } catch (Exception e) {
            LogHelper.logStackTrace("EMAIL", e.getStackTrace());
        }

    }
}
