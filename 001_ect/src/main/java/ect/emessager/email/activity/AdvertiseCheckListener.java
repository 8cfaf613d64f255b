/*
 * Saves the checkbox's new state as the boolean preference EMAIL_KEY_10035, the same key
 * AdvertiseClickListener toggles.
 */
package ect.emessager.email.activity;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

class AdvertiseCheckListener implements CompoundButton.OnCheckedChangeListener {

	final AdvertiseSetting setting;

	AdvertiseCheckListener(AdvertiseSetting advertiseSetting) {
		super();
		setting = advertiseSetting;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Preferences.putBoolean("EMAIL_KEY_10035", isChecked);
	}
}
