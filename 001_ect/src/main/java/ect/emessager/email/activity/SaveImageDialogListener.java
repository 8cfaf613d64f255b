/*
 * Save button of the image-name dialog. The target is imageDirPath plus the trimmed name plus
 * ".jpg". If that file exists and the warning is still hidden, the first press only reveals the
 * warning and calls setDialogShowing(false); a second press then saves over the file. The outcome
 * of a save is reported by toast.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.ImageFileSaver;

import java.io.File;

class SaveImageDialogListener implements DialogInterface.OnClickListener {
	
	final GraffitiMiniEditor editor;
	private final EditText nameField;
	private final TextView statusView;

	SaveImageDialogListener(GraffitiMiniEditor editor, EditText nameField,
			TextView statusView) {
		this.editor = editor;
		this.nameField = nameField;
		this.statusView = statusView;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// For example, the entry " sketch " is checked as imageDirPath + "sketch.jpg".
		File file = new File(new StringBuilder(String.valueOf(ImageFileSaver.imageDirPath))
				.append(nameField.getText().toString().trim()).append(".jpg")
				.toString());
		// An existing file is only overwritten after the warning has been shown once
		if (file.exists() && statusView.getVisibility() == View.GONE) {
			statusView.setVisibility(View.VISIBLE);
			AppHelper.setDialogShowing(false, editor.dialog);
		} else {
			String name = nameField.getText().toString();
			
			ImageFileSaver saver = ImageFileSaver
					.getInstance(editor.context);
			// saveBitmap receives the name as typed, and an empty returned path means the save
			// failed.
			String path = saver.saveBitmap(
					editor.canvasView.getBitmap(false), name);
			if (!"".equals(path)) {
				Toast.makeText(editor.context,
						editor.getString(R.string.email_save_success),
						2000).show();
			} else {
				Toast.makeText(editor.context, R.string.email_save_fail,
						2000).show();
			}

			// setDialogShowing is called with true after any save attempt, whether or not it
			// succeeded.
			AppHelper.setDialogShowing(true, editor.dialog);
		}
		dialog.dismiss();
	}
}
