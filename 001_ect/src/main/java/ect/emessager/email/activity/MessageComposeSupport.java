/*
 * Message callback that keeps a compose screen but overrides nothing from MessageCallback.
 */
package ect.emessager.email.activity;

import ect.emessager.email.controller.MessageCallback;

class MessageComposeSupport extends MessageCallback {
	
	final ComposeEMail compose;
	MessageComposeSupport(ComposeEMail compose){
		this.compose = compose;
	}

}
