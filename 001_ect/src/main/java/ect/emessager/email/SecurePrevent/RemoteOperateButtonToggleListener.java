/*
 * Keeps two alarm options apart. When the watched button turns on, systemAlarmRadio is cleared;
 * when it turns off, false is saved under ESEC1020. Turning it on saves nothing here.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.util.SettingsHelper;

class RemoteOperateButtonToggleListener implements CompoundButton.OnCheckedChangeListener {

	final RemoteOperate operate;

	RemoteOperateButtonToggleListener(RemoteOperate remoteoperate) {
		operate = remoteoperate;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			operate.systemAlarmRadio.setChecked(false);
		} else {
			SettingsHelper.putBooleanSetting("ESEC1020", flag);
		}
	}

}
