package ect.emessager.main.shareui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a {@link CommonDialog} the way AlertDialog.Builder builds a platform dialog.
 */
public class CommonDialogBuilder {

	private final Context context;
	private final CommonDialog dialog;

	public CommonDialogBuilder(Context context) {
		this.context = context;
		this.dialog = new CommonDialog(context);
	}

	public CommonDialogBuilder setTitle(CharSequence title) {
		dialog.setTitle(title);
		return this;
	}

	public CommonDialogBuilder setMessage(CharSequence message) {
		dialog.alertController.setMessage(message);
		return this;
	}

	public CommonDialogBuilder setIcon(int iconId) {
		dialog.alertController.setIcon(iconId);
		return this;
	}

	public CommonDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return setPositiveButton(context.getText(textId), listener);
	}

	public CommonDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		dialog.alertController.setButton(DialogInterface.BUTTON_POSITIVE, text, listener, null);
		return this;
	}

	public CommonDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		dialog.alertController.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener, null);
		return this;
	}

	public CommonDialogBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		dialog.alertController.setCancelable(cancelable);
		return this;
	}

	public CommonDialog create() {
		return dialog;
	}

	public CommonDialog show() {
		dialog.show();
		return dialog;
	}
}
