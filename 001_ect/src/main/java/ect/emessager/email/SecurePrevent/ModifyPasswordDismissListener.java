/*
 * Dialog button listener for ModifySecurePassword; any click, whatever its index, dismisses the
 * dialog and leaves the stored ModifySecurePassword untouched.
 */
package ect.emessager.email.SecurePrevent;

import android.content.DialogInterface;

class ModifyPasswordDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final ModifySecurePassword msp;

	ModifyPasswordDismissListener(ModifySecurePassword securepassword) {
		msp = securepassword;
	}

	@Override
	public void onClick(DialogInterface dialog, int paramInt) {
		dialog.dismiss();
	}
}
