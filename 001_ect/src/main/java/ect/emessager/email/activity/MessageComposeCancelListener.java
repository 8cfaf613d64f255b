/*
 * Cancel button of the compose dialog with id 1: it closes that dialog first, then runs the
 * compose screen's cancel handling.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class MessageComposeCancelListener implements DialogInterface.OnClickListener {
	
	final ComposeEMail compose ;
	MessageComposeCancelListener(ComposeEMail compose){
		this.compose = compose;
	}
	
    public void onClick(DialogInterface dialog, int which) {
    	compose.dismissDialog(1);
    	compose.handleCancelAction();
    }
}
