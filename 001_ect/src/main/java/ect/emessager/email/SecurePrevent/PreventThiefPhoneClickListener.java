/*
 * Handles the PreventThiefPhone screen's buttons. The stored password must be verified before the
 * phone-number input appears; the number is then saved or cleared under setting ESEC_1002. Two
 * buttons switch both fields' key listeners together.
 */
package ect.emessager.email.SecurePrevent;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHelper;

class PreventThiefPhoneClickListener implements View.OnClickListener {

	final PreventThiefPhone phone;

	PreventThiefPhoneClickListener(PreventThiefPhone thiefphone) {
		phone = thiefphone;
	}

	@Override
	public void onClick(View view) {
		if (view == phone.savePhoneButton) {
			// Whitespace-only input counts as empty and only raises a toast, so nothing is saved.
			if (phone.phoneEdit.getText().toString().trim().equals("")) {
				Toast.makeText(
						phone.context,
						phone.getString(R.string.input_can_not_none),
						2000).show();
			} else {
				// The number is stored trimmed; the screen then finishes with the return
				// animation, and the success toast follows.
				SettingsHelper.putStringSetting("ESEC_1002", phone.phoneEdit.getText()
						.toString().trim());

				phone.finish();
				AnimationHelper.playTransition(phone.context, AnimationHelper.setReturnAnimIds);

				Toast.makeText(phone.context,
						phone.getString(R.string.save_phone_num_success),
						2000).show();
			}
		} else if (view == phone.cancelButton) {
			// Cancel clears both the field and the stored number, and the screen stays open.
			phone.phoneEdit.setText("");
			SettingsHelper.putStringSetting("ESEC_1002", "");
		} else if (view == phone.cancelVerifyButton) {
			phone.finish();
			AnimationHelper.playTransition(phone.context, AnimationHelper.setReturnAnimIds);
		} else if (view == phone.verifyPasswordButton) {
			// Unlike the locking screen, empty input is always refused here. The trimmed input
			// must equal the stored ESEC10030 value before the verify layout is swapped for the
			// input layout.
			if (!"".equals(phone.verifyPasswordEdit.getText().toString().trim())
					&& SettingsHelper
							.getStringSetting("ESEC10030", "")
							.equals(phone.verifyPasswordEdit
									.getText()
									.toString()
									.trim())) {
				phone.phoneInputLayout.setVisibility(View.VISIBLE);
				phone.verifyLayout.setVisibility(View.GONE);
				phone.phoneEdit.requestFocus();
			} else {
				Toast.makeText(phone.context, R.string.not_password, 2000)
						.show();
			}
		} else if ((view == phone.changeCodeTopButton)
				|| (view == phone.changeCodeButton)) {
			// Same 3/1 switch as on the locking screen, but both fields change listener at once so
			// they stay in the same mode.
			if (phone.maxAttempts == 3) {
				phone.verifyPasswordEdit.setKeyListener(phone.passwordKeyListener);
				phone.phoneEdit.setKeyListener(phone.passwordKeyListener);
				phone.maxAttempts = 1;
			} else if (phone.maxAttempts == 1) {
				phone.verifyPasswordEdit.setKeyListener(phone.phoneKeyListener);
				phone.phoneEdit.setKeyListener(phone.phoneKeyListener);
				phone.maxAttempts = 3;
			}
		}
	}
}
