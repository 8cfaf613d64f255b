/*
 * Cancel button of the save dialog. It calls AppHelper.setDialogShowing with true on the editor's
 * dialog, the same call made after a finished save, then dismisses the dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import ect.emessager.email.util.AppHelper;

class SaveCancelListener implements DialogInterface.OnClickListener {
	
	final GraffitiMiniEditor editor;
	
	SaveCancelListener(GraffitiMiniEditor editor){
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		AppHelper.setDialogShowing(true, editor.dialog);
		dialog.dismiss();
	}
}
