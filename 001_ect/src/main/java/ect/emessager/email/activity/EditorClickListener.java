/*
 * Routes clicks on the graffiti editor's toolbar by comparing the clicked view with the editor's
 * button fields. Picture opens the gallery and text enters text mode. New asks for confirmation
 * before clearing. Background and restore open managed dialogs 1 and 2, and close opens the exit
 * dialog. The move button is matched but does nothing.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;

class EditorClickListener implements View.OnClickListener {
	
	final GraffitiMiniEditor editor;
	
	EditorClickListener(GraffitiMiniEditor editor){
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		// The comparisons use identity, so only the exact view instances held by the editor match;
		// any other view is ignored.
		if (v == editor.moveButton) {

		} else if (v == editor.pictureButton) {
			editor.openGallery(100);
		} else if (v == editor.textButton) {
			// Canvas mode 12 with setting view 3 for text
			if (editor.canvasView.getCanvasMode() != 12) {
				editor.canvasView
						.setCanvasMode(12);
				editor.canvasView.showSettingView(
						3, false);
				editor.updateModeButtons();
				// The first press switches to text mode and shows a hint toast. A later press in
				// the same mode resets the size option to 0 and toggles the panel.
				Toast.makeText(editor.context,
						R.string.email_tap_canvas_insert_text,
						1000).show();
			} else {
				editor.canvasView
						.setSettingViewSizeOption(3,
								0);
				editor.canvasView
						.toggleShowSettingView(3);
			}
		} else if (v == editor.newButton) {
			// Cancel goes to DismissNewEditorListener and OK to ClearCanvasListener. The dialog is
			// kept in editor.otherDialog.
			editor.otherDialog = new AlertDialogBuilder(
					editor.context).setTitle(R.string.action_show)
					.setMessage(R.string.email_new_editer_action)
					.setNegativeButton(R.string.cancel_action, 
							new DismissNewEditorListener(this))
					.setPositiveButton(R.string.okay_action, 
							new ClearCanvasListener(this)).create();
			if (editor.otherDialog != null) {
				editor.otherDialog.show();
			}
		} else if (v == editor.backgroundColorButton) {
			editor.showDialog(1);
		} else if (v == editor.restoreButton) {
			editor.showDialog(2);
		} else if (v == editor.closeButton) {
			editor.showExitDialog();
		}
	}
}
