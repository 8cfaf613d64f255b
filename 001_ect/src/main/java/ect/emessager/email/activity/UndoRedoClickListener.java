/*
 * Forwards the graffiti editor's undo and redo buttons to the canvas's undo and redo; other views
 * are ignored.
 */
package ect.emessager.email.activity;

import android.view.View;

class UndoRedoClickListener implements View.OnClickListener {
	
	final GraffitiMiniEditor editor;
	
	UndoRedoClickListener(GraffitiMiniEditor editor){
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(editor.undoButton)) {
			editor.canvasView.undo();
		} else if (v.equals(editor.redoButton)) {
			editor.canvasView.redo();
		}
	}

}
