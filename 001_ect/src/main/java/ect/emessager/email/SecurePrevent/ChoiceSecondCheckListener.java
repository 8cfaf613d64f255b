/*
 * Counterpart of ChoiceFirstCheckListener. Checking the attached button unchecks
 * thiefPasswordRadio, and unchecking it stores false under ESEC1051. Unlike the first listener,
 * checking it clears no string setting.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.util.SettingsHelper;

class ChoiceSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ChoicePreventThiefPassword choicePassword;

	ChoiceSecondCheckListener(ChoicePreventThiefPassword choicePassword) {
		this.choicePassword = choicePassword;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag)
			choicePassword.thiefPasswordRadio.setChecked(false);
		else
			SettingsHelper.putBooleanSetting("ESEC1051", false);
	}
}
