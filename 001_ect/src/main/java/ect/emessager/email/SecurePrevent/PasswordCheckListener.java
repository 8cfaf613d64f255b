package ect.emessager.email.SecurePrevent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.email.Preferences;
import ect.emessager.email.R;

/**
 * OK of the modify-password dialog of StorageEncryption: the stored storage password must be
 * typed before the set-password dialog opens.
 */
class PasswordCheckListener implements DialogInterface.OnClickListener {
	final StorageEncryption encryption;
	final EditText input;

	PasswordCheckListener(StorageEncryption storageEncryption, EditText passwordInput) {
		encryption = storageEncryption;
		input = passwordInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (input.getText().toString().equals(Preferences.getEncodedString(StorageEncryption.SELF_PASSWORD_KEY, ""))) {
			encryption.showPasswordDialog(1);
		} else {
			Toast.makeText(encryption, R.string.input_password_not, 2000).show();
		}
	}
}
