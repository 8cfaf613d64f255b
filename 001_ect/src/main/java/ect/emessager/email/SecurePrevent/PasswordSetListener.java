package ect.emessager.email.SecurePrevent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.email.Preferences;
import ect.emessager.email.R;

/**
 * OK of the set-password dialog of StorageEncryption: stores the storage password when both
 * entries are filled and equal, and turns the regular password off.
 */
class PasswordSetListener implements DialogInterface.OnClickListener {
	final StorageEncryption encryption;
	final EditText firstInput;
	final EditText secondInput;

	PasswordSetListener(StorageEncryption storageEncryption, EditText first, EditText second) {
		encryption = storageEncryption;
		firstInput = first;
		secondInput = second;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String first = firstInput.getText().toString();
		String second = secondInput.getText().toString();
		if ("".equals(first) || "".equals(second)) {
			Toast.makeText(encryption, R.string.input_password_can_not_null, 2000).show();
		} else if (!first.equals(second)) {
			Toast.makeText(encryption, R.string.input_password_not, 2000).show();
		} else {
			Preferences.putEncodedString(StorageEncryption.SELF_PASSWORD_KEY, first);
			Preferences.putBoolean("EMAIL_KEY_10008", false);
			Toast.makeText(encryption, R.string.input_password_save, 2000).show();
			encryption.refreshStatus();
		}
		dialog.dismiss();
	}
}
