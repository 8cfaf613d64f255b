package ect.emessager.main.shareui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import ect.emessager.email.R;

/**
 * Dialog of the user centre and store screens whose content is managed by an
 * {@link AlertController}; built by {@link CommonDialogBuilder}.
 */
public class CommonDialog extends Dialog implements DialogInterface {

	final AlertController alertController;

	CommonDialog(Context context) {
		super(context, R.style.dialog);
		// Built here so the builder can fill it before the dialog is shown; its views are created
		// only in onCreate.
		alertController = new AlertController(context, this, getWindow());
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		alertController.setTitle(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alertController.installContent();
	}
}
