/*
 * Positive button of the new-drawing confirmation in EditorClickListener. It wipes the canvas,
 * then repaints the background with the shared selected color.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class ClearCanvasListener implements DialogInterface.OnClickListener {
	
	final EditorClickListener parent;
	
	ClearCanvasListener(EditorClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.editor.canvasView.clearAll();
		parent.editor.canvasView.setBGColor(GraffitiMiniEditor.selectedColor);
	}
}
