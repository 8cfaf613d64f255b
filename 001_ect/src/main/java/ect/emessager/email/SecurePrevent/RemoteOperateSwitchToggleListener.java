/*
 * Mirror of the other toggle listener. Turning the watched button on clears securityAlarmRadio;
 * turning it off saves false under ESEC1019. Turning it on saves nothing.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.util.SettingsHelper;

class RemoteOperateSwitchToggleListener implements CompoundButton.OnCheckedChangeListener {

	final RemoteOperate operate;

	RemoteOperateSwitchToggleListener(RemoteOperate remoteoperate) {
		operate = remoteoperate;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			operate.securityAlarmRadio.setChecked(false);
		} else {
			SettingsHelper.putBooleanSetting("ESEC1019",
					flag);
		}
	}
}
