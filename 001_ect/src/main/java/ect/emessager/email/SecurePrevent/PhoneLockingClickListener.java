/*
 * Routes clicks on the PhoneLocking screen's buttons: leave the screen, check the typed password,
 * open the find-password dialog, or switch the password field's key listener.
 */
package ect.emessager.email.SecurePrevent;

import android.app.Service;
import android.view.View;

import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.SettingsHelper;

class PhoneLockingClickListener implements View.OnClickListener {

	final PhoneLocking phoneLocking;

	PhoneLockingClickListener(PhoneLocking context) {
		phoneLocking = context;
	}

	@Override
	public void onClick(View view) {
		if (view == phoneLocking.experienceButton) {
			// appContext is cast to Service, so it must hold the running service; it is stopped
			// and cleared before the screen finishes.
			if (PhoneLocking.appContext != null) {
				((Service) PhoneLocking.appContext).stopSelf();
				PhoneLocking.appContext = null;
			}
			phoneLocking.finish();

		} else if (view == phoneLocking.verifyButton) {
			String s = SettingsHelper.getStringSetting("ESEC10030", "");
			// An empty stored ESEC10030 value unlocks on any input. Otherwise the typed text must
			// match exactly, untrimmed, and a mismatch does nothing.
			if ("".equals(s) || phoneLocking.passwordEdit.getText().toString().equals(s)) {
				phoneLocking.unlockAndExit();
			}
		} else if (view == phoneLocking.getPasswordButton) {
		    AppHelper.showFindPasswordDialog(phoneLocking.context);
		} else if (view == phoneLocking.changeCodeButton) {
			// maxAttempts works as a two-state switch: 3 selects passwordKeyListener and becomes
			// 1, and 1 selects digitKeyListener and becomes 3; any other value changes nothing.
			if (phoneLocking.maxAttempts == 3) {
				phoneLocking.passwordEdit.setKeyListener(phoneLocking.passwordKeyListener);
				phoneLocking.maxAttempts = 1;
			} else if (phoneLocking.maxAttempts == 1) {
				phoneLocking.passwordEdit.setKeyListener(phoneLocking.digitKeyListener);
				phoneLocking.maxAttempts = 3;
			}
		}
	}
}
