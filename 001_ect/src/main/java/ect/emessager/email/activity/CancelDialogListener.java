/*
 * Negative button of the break-button confirmation built by EmailClickListener. It only dismisses
 * the dialog, so the compose activity stays open.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final EmailClickListener parent;
	
	CancelDialogListener(EmailClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
