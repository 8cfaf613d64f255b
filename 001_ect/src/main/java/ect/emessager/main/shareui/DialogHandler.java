package ect.emessager.main.shareui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs the button callbacks of an alert controller, this package's and email.util's (what = the
 * button id, obj = the listener), and dismisses the dialog on message 1, which their button
 * listeners post after them.
 */
public class DialogHandler extends Handler {

	private static final int MSG_DISMISS_DIALOG = 1;

	private final WeakReference<DialogInterface> dialog;

	public DialogHandler(DialogInterface dialog) {
		this.dialog = new WeakReference<DialogInterface>(dialog);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DialogInterface.BUTTON_POSITIVE:
		case DialogInterface.BUTTON_NEGATIVE:
		case DialogInterface.BUTTON_NEUTRAL:
			((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
			break;
		case MSG_DISMISS_DIALOG:
			((DialogInterface) msg.obj).dismiss();
			break;
		}
	}
}
