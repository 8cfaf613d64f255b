/*
 * Sets the canvas background once the canvas reports it is initialized, reading the editor's
 * shared static fields in a fixed priority. First a pending bitmap, then the image file at
 * imagePath, then the selected color. Background setup has to wait for this callback because it
 * needs the initialized canvas.
 */
package ect.emessager.email.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.samsung.spensdk.applistener.SCanvasInitializeListener;

class CanvasInitListener implements SCanvasInitializeListener {
	
	final GraffitiMiniEditor editor;
	
	CanvasInitListener(GraffitiMiniEditor editor){
		this.editor = editor;
	}

	@Override
	public void onInitialized() {
		if (GraffitiMiniEditor.pendingBitmap != null) {
			editor.canvasView.setBGImage(GraffitiMiniEditor.pendingBitmap);
		} else if (GraffitiMiniEditor.imagePath != null && !"".equals(GraffitiMiniEditor.imagePath)) {
			// If the path does not decode to a bitmap, the background quietly falls back to the
			// selected color.
			Bitmap image = BitmapFactory.decodeFile(GraffitiMiniEditor.imagePath);
			if (null == image) {
				editor.canvasView.setBGColor(GraffitiMiniEditor.selectedColor);
			} else {
				editor.canvasView.setBGImage(image);
			}
		} else {
			// Only this plain-color branch reports a failure, with a toast, when setBGColor
			// returns false.
			if (!editor.canvasView.setBGColor(GraffitiMiniEditor.selectedColor)) {
				Toast.makeText(editor.context,
						"Fail to set Background color.", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
