/*
 * Declares one callback that receives a next-message string, the current message and a direction
 * flag.
 */
package ect.emessager.email.activity;

import ect.emessager.email.mail.Message;

public interface MessageActionListener {

	void onMessageAction(String nextMessage, Message currentMessage, boolean isNext);

}
