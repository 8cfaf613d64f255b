/*
 * Saves the drawing when the save-and-return button is pressed. A null file means the editor stays
 * open and nothing else happens. Otherwise the file's Uri becomes the RESULT_OK result, the static
 * callback is refreshed, and the editor finishes.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class SaveResultListener implements DialogInterface.OnClickListener {
	
	final GraffitiMiniEditor editor;

	SaveResultListener(GraffitiMiniEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		File file = editor.saveBitmapToFile();
		if (file == null) {
			return;
		}else {
			Intent resultIntent = new Intent();
			resultIntent.setData(Uri.fromFile(file));
			// The result is set before finish so the calling activity receives the file Uri.
			editor.setResult(Activity.RESULT_OK, resultIntent);
			if (GraffitiMiniEditor.callback != null) {
				GraffitiMiniEditor.callback.refresh();
			}
			editor.finish();
		}
	}
}
