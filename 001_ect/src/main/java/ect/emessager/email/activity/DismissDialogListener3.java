/*
 * Dialog button that only dismisses its dialog; the click does not touch the editor it holds.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

	final GraffitiMiniEditor editor;
	
	DismissDialogListener3(GraffitiMiniEditor editor){
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
