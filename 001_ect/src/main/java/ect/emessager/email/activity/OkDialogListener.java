/*
 * Positive button of the break confirmation from EmailClickListener. It finishes the compose
 * activity, then dismisses the dialog. Unlike the OK button, it passes nothing to the callback.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class OkDialogListener implements DialogInterface.OnClickListener {
	
	final EmailClickListener parent;
	
	OkDialogListener(EmailClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
		dialog.dismiss();
	}
}
