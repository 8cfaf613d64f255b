/*
 * Handler that, on a what-1 message, dismisses the storage progress dialog and finishes the
 * storage activity; other messages are ignored.
 */
package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class StorageDialogHandler extends Handler {

	StorageDialogHandler() {
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// The dialog is closed only while showing, and the static field is reset so a closed
			// dialog isn't reused.
			if (SotrageSettings.progressDialog != null
					&& SotrageSettings.progressDialog.isShowing()
					&& !((Activity) SotrageSettings.context).isFinishing()) {
				SotrageSettings.progressDialog.cancel();
				SotrageSettings.progressDialog.dismiss();
				SotrageSettings.progressDialog = null;
			}
			if (SotrageSettings.context != null
					&& !((Activity) SotrageSettings.context).isFinishing())
				((Activity) SotrageSettings.context).finish();
			break;
		}
		super.handleMessage(message);
	}
}
