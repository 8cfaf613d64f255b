/*
 * Applies the color picked in the background-color dialog to the editor's canvas. It also stores
 * the color in the shared static selectedColor, so later canvas clears and initialization reuse
 * it. Then it removes managed dialog 1.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import com.samsung.spensdk.SCanvasView;

class BackgroundColorListener implements DialogInterface.OnClickListener {
   
	final GraffitiMiniEditor editor;
	
	BackgroundColorListener(GraffitiMiniEditor editor){
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SCanvasView c = editor.canvasView;
		// which indexes bgColorValues directly, so the dialog's item order must match that array's
		// order.
		c.setBGColor(GraffitiMiniEditor.bgColorValues[which]);
		GraffitiMiniEditor.selectedColor = GraffitiMiniEditor.bgColorValues[which];

		editor.removeDialog(1);
	}
}
