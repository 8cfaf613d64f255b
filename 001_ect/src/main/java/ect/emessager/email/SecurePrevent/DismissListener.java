package ect.emessager.email.SecurePrevent;

import android.content.DialogInterface;

/**
 * Cancel of the StorageEncryption password dialogs.
 */
class DismissListener implements DialogInterface.OnClickListener {
	final StorageEncryption encryption;

	DismissListener(StorageEncryption storageEncryption) {
		encryption = storageEncryption;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
