/*
 * Keeps the editor's mode buttons in step with the canvas by refreshing them whenever the canvas
 * reports a mode change.
 */
package ect.emessager.email.activity;

import com.samsung.spensdk.applistener.SCanvasModeChangedListener;

class CanvasModeListener implements SCanvasModeChangedListener {
	
	CanvasModeListener(GraffitiMiniEditor editor){
		this.editor = editor;
	}
	
	final GraffitiMiniEditor editor;

	@Override
	public void onModeChanged(int mode) {
		editor.updateModeButtons();
	}
}
