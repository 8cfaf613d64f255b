/*
 * Handles the pen and eraser buttons of the graffiti editor. The first press switches the canvas
 * to that tool's mode and opens its settings panel. A press while already in that mode only
 * toggles the panel.
 */
package ect.emessager.email.activity;

import android.view.View;

class CanvasModeClickListener implements View.OnClickListener {
	
	final GraffitiMiniEditor editor;
	
	CanvasModeClickListener(GraffitiMiniEditor editor){
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		// Canvas mode 10 with setting view 1 for the pen, mode 11 with setting view 2 for the eraser
		if (v.getId() == editor.penButton.getId()) {
			if (editor.canvasView.getCanvasMode() != 10) {
				editor.canvasView
						.setCanvasMode(10);
				editor.canvasView.showSettingView(
						1, false);
				// The mode buttons are refreshed only after a real mode switch; toggling the panel
				// leaves the mode, and so the buttons, unchanged.
				editor.updateModeButtons();
			} else {
				editor.canvasView
						.toggleShowSettingView(1);
			}

		} else if (v.getId() == editor.eraserButton.getId()) {
			if (editor.canvasView.getCanvasMode() != 11) {
				editor.canvasView
						.setCanvasMode(11);
				editor.canvasView.showSettingView(
						2, false);
				editor.updateModeButtons();
			} else {
				editor.canvasView
						.toggleShowSettingView(2);
			}
		}
	}
}
