package ect.emessager.email.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.SettingsHelper;

/**
 * Buttons of FcJump. With the second field shown (mode 1) button1 stores the new entry password;
 * with it hidden (mode 2) it checks the password the security app already holds. Either way a
 * success goes on to the function list. button2 leaves the way Back does, button3 asks the
 * security question, imb_change_code switches the keyboard as on the entry gate.
 */
class FcJumpClickListener implements View.OnClickListener {

	final FcJump activity;

	FcJumpClickListener(FcJump activity) {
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
			if (activity.passwordAgainEdit.getVisibility() == View.VISIBLE) {
				if (EntryClickListener.checkNewPassword(activity, password,
						activity.passwordAgainEdit.getText().toString())) {
					SettingsHelper.putStringSetting("ESEC10030", password);
					activity.markFirstActionAndJump();
				}
			} else if (FcJump.esecCode.equals(password)) {
				AppHelper.resetPasswordCounters(activity);
				activity.markFirstActionAndJump();
			} else {
				Toast.makeText(activity, R.string.password_wrong, 2000).show();
				activity.passwordEdit.setText("");
				AppHelper.countWrongPasswordAttempts(activity);
			}
		} else if (v == activity.secondButton) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
					activity).edit();
			editor.putBoolean("first_action_when_new", false);
			editor.commit();
			activity.finish();
		} else if (v == activity.thirdButton) {
			AppHelper.showFindPasswordDialog(activity);
		}
	}
}
