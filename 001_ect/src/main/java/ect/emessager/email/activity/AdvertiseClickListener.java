/*
 * Handles clicks on the remove-advertising row or its checkbox. It reads two presets, then either
 * forces the checkbox off and clears the stored channel mark, or toggles the checkbox through the
 * setting screen.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.MailApp;
import ect.emessager.email.util.SettingsHolder;

class AdvertiseClickListener implements android.view.View.OnClickListener {
	final AdvertiseSetting setting;

	AdvertiseClickListener(AdvertiseSetting advertiseSetting) {
		super();
		setting = advertiseSetting;
	}

	@Override
	public void onClick(View v) {
		if (v == setting.removeAdvertiseLayout || v == setting.removeAdvertiseCheckBox) {
			// A checkbox click has already flipped the box, so it is flipped back; both click
			// paths then reach the code below with the box in its pre-click state.
			if (v == setting.removeAdvertiseCheckBox) {
				setting.removeAdvertiseCheckBox.setChecked(!setting.removeAdvertiseCheckBox.isChecked());
			}
			// Preset ids come from positions 11 and 12 of the app's int array and are compared
			// with position 0 of the other array.
			SettingsHolder settings = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[11]);
			SettingsHolder baiduSdkSettingsHolder = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[12]);
			if( settings.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]
					&& baiduSdkSettingsHolder.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]
							){
				// both settings enabled: uncheck and clear the channel mark
				setting.removeAdvertiseCheckBox.setChecked(false);
				AdvertiseSettingStore.getInstance(setting).setChannelMark(null);
			} else {
				setting.toggleCheckBox(setting.removeAdvertiseCheckBox,"EMAIL_KEY_10035");
			}
			
		}
	}

}
