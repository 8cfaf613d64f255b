package ect.emessager.main.shareui;

import android.os.Message;
import android.view.View;

/**
 * Click listener for the buttons of an {@link AlertController}.
 */
class AlertButtonListener implements View.OnClickListener {
	
	/** The controller. */
	final AlertController controller;

	/**
	 * Instantiates a new alert button listener.
	 * 
	 * @param controller
	 *            the controller
	 */
	AlertButtonListener(AlertController controller) {
		this.controller = controller;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Message m = null;
		if (v == controller.positiveButton && controller.positiveButtonMessage != null) {
			// A copy is sent, because a sent message is recycled after handling. The stored
			// message stays usable for later clicks.
			m = Message.obtain(controller.positiveButtonMessage);
		} else if (v == controller.negativeButton && controller.negativeButtonMessage != null) {
			m = Message.obtain(controller.negativeButtonMessage);
		} else if (v == controller.neutralButton && controller.neutralButtonMessage != null) {
			m = Message.obtain(controller.neutralButtonMessage);
		}

		// After any button's own message, a message with what 1 carrying the dialog interface
		// always follows, even when the button had no message.
		if (m != null) {
			m.sendToTarget();
		}

		// Notify the dialog handler that a button was clicked
		controller.handler.obtainMessage(1,
				controller.dialogInterface).sendToTarget();
	}
}
