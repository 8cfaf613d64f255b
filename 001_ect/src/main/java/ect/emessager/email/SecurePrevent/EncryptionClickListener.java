package ect.emessager.email.SecurePrevent;

import android.view.View;

import ect.emessager.email.Preferences;

/**
 * Rows of StorageEncryption: the regular row turns the regular (entry) password back on; the
 * self row sets a storage password, or, once one is stored, asks for it before it is changed.
 */
class EncryptionClickListener implements View.OnClickListener {
	final StorageEncryption encryption;

	EncryptionClickListener(StorageEncryption storageEncryption) {
		encryption = storageEncryption;
	}

	@Override
	public void onClick(View view) {
		if (view == encryption.regularPasswordLayout) {
			Preferences.putBoolean("EMAIL_KEY_10008", true);
			encryption.refreshStatus();
		} else if (view == encryption.setSelfPasswordLayout) {
			encryption.showPasswordDialog("".equals(Preferences.getEncodedString(StorageEncryption.SELF_PASSWORD_KEY, "")) ? 1 : 2);
		}
	}
}
