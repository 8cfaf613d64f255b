/*
 * Each time the user toggles the switch, the checked state is saved as a boolean setting under
 * EMoneyConfig.prefsName. Both branches write the value of isChecked.
 */
package ect.emessager.main.emoney;

import android.widget.CompoundButton;

import ect.emessager.email.util.SettingsHelper;

class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
	final EMoneyViewActivity activity;

	PreferenceToggleListener(EMoneyViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			SettingsHelper.putBooleanSetting(EMoneyConfig.prefsName, true);
		} else {
			SettingsHelper.putBooleanSetting(EMoneyConfig.prefsName, false);
		}
	}
}
