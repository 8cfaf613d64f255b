package ect.emessager.email.activity;

import android.content.DialogInterface;

/**
 * Confirm button of the compose dialog with id 1: it closes that dialog first, then runs the
 * compose screen's confirm handling.
 */
class MessageComposeConfirmListener implements DialogInterface.OnClickListener {
	
	final ComposeEMail compose;
	MessageComposeConfirmListener(ComposeEMail compose){
		this.compose = compose;
	}
	
    public void onClick(DialogInterface dialog, int which) {
    	compose.dismissDialog(1);
    	compose.handleConfirmAction();
    }
}
