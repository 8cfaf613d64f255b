/*
 * Confirms leaving the graffiti editor: it dismisses the dialog, then finishes the editor
 * activity.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	
	final GraffitiMiniEditor editor;
	
	ExitDialogListener(GraffitiMiniEditor editor){
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		editor.finish();
	}
}
