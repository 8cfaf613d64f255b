/*
 * Keeps two radio buttons mutually exclusive. When the attached button becomes checked, it
 * unchecks selfPasswordRadio and clears the ESEC1004 string setting. When it becomes unchecked, it
 * stores false under ESEC1052.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.util.SettingsHelper;

class ChoiceFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ChoicePreventThiefPassword choicePassword;

	ChoiceFirstCheckListener(ChoicePreventThiefPassword choicePassword) {
		this.choicePassword = choicePassword;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			choicePassword.selfPasswordRadio.setChecked(false);
			SettingsHelper.putStringSetting("ESEC1004", "");
		} else {
			SettingsHelper.putBooleanSetting("ESEC1052", false);
		}
	}
}
