package ect.emessager.email.controller;

import ect.emessager.email.mail.Message;

/**
 * Told of each message a local-store query loads.
 */
public interface MessageProgressListener {

	/**
	 * @param total the number of messages, or -1 when not known
	 */
	void messageLoaded(Message message, int index, int total);
}
