/*
 * Dialog button that only closes the dialog; onClick does not touch the held list reference.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
	final MessageStarList starList;


	DismissDialogListener5(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
