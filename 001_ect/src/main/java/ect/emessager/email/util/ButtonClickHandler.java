/*
 * Click handler shared by a controller's three buttons. It matches the clicked view against the
 * controller's button fields, sends a copy of that button's stored message when one exists, and
 * then always sends message code 1 with the dialog interface to the controller's handler. Clicks
 * on views other than the three buttons still send that final message.
 */
package ect.emessager.email.util;

import android.os.Message;
import android.view.View;

/**
 * Implements {@link View.OnClickListener} to handle clicks on the buttons.
 */
class ButtonClickHandler implements View.OnClickListener {

    final AlertController controller;

    ButtonClickHandler(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        if (v == controller.buttonPositive && controller.buttonPositiveMessage != null) {
            // Message.obtain copies the stored message, so the original can be sent again on later
            // clicks.
            m = Message.obtain(controller.buttonPositiveMessage);
        } else if (v == controller.buttonNegative && controller.buttonNegativeMessage != null) {
            m = Message.obtain(controller.buttonNegativeMessage);
        } else if (v == controller.buttonNeutral && controller.buttonNeutralMessage != null) {
            m = Message.obtain(controller.buttonNeutralMessage);
        }
        if (m != null) {
            m.sendToTarget();
        }

        // Post a message so we dismiss after the above handlers are executed
        controller.handler.obtainMessage(
                1, controller.dialogInterface)
                .sendToTarget();
    }
}
