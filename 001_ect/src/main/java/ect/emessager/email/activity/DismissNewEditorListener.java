/*
 * Negative button of the new-drawing confirmation in EditorClickListener. Dismissing leaves the
 * canvas contents untouched.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissNewEditorListener implements DialogInterface.OnClickListener {
	
	final EditorClickListener parent;
	
	DismissNewEditorListener(EditorClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
