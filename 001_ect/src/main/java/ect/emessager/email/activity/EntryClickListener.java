package ect.emessager.email.activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.Emun.VOperation;
import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.SettingsHelper;

/**
 * Buttons of the entry password gate. button1 checks the password, or stores a new one while no
 * password is set; button2 leaves; button3 asks the security question; imb_change_code switches
 * between the phone keypad (mode 3) and the text keyboard (mode 1), both limited to digits.
 */
class EntryClickListener implements View.OnClickListener {

	final EntryActivity activity;

	EntryClickListener(EntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.changeCodeButton) {
			if (activity.defaultMode == 3) {
				activity.passwordEdit.setKeyListener(activity.passwordAgainKeyListener);
				activity.passwordAgainEdit.setKeyListener(activity.passwordAgainKeyListener);
				activity.defaultMode = 1;
			} else if (activity.defaultMode == 1) {
				activity.passwordEdit.setKeyListener(activity.passwordKeyListener);
				activity.passwordAgainEdit.setKeyListener(activity.passwordKeyListener);
				activity.defaultMode = 3;
			}
		} else if (v == activity.firstButton) {
			String password = activity.passwordEdit.getText().toString();
			if (EntryActivity.esecCode.equals("")) {
				// No password yet: both fields must hold the same password of allowed length.
				if (checkNewPassword(activity, password,
						activity.passwordAgainEdit.getText().toString())) {
					SettingsHelper.putStringSetting("ESEC10030", password);
					EntryActivity.esecCode = password;
					activity.openFunctionList();
				}
			} else if (EntryActivity.esecCode.equals(password)) {
				AppHelper.resetPasswordCounters(activity);
				activity.openFunctionList();
			} else {
				Toast.makeText(activity, R.string.password_wrong, 2000).show();
				activity.passwordEdit.setText("");
				AppHelper.countWrongPasswordAttempts(activity);
			}
		} else if (v == activity.secondButton) {
			activity.exitOrGoHome();
		} else if (v == activity.thirdButton) {
			AppHelper.showFindPasswordDialog(activity);
		}
	}

	/**
	 * Shows why a new password is refused; the length limits are VOperation.D's (3-32).
	 */
	static boolean checkNewPassword(android.content.Context context, String password, String again) {
		int[] len = VOperation.D.getP_length();
		if (password.length() < len[0]) {
			Toast.makeText(context, R.string.input_password_too_short, 2000).show();
		} else if (password.length() > len[1]) {
			Toast.makeText(context, context.getString(R.string.p_too_long, len[1]), 2000).show();
		} else if (!password.equals(again)) {
			Toast.makeText(context, R.string.password_no_equals, 2000).show();
		} else {
			return true;
		}
		return false;
	}
}
