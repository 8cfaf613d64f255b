/*
 * Opens the editor's exit dialog when the done button is clicked; any other view does nothing.
 */
package ect.emessager.email.activity;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {
	
	final GraffitiMiniEditor editor;
	
	MenuToggleListener(GraffitiMiniEditor editor){
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(editor.doneButton)) {
			editor.showExitDialog();
		}
	}

}
