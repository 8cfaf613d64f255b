/*
 * Saves every checked change of the watched button under ESEC1021, the same key
 * RemoteOperateClickListener writes for the SIM card check.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

import ect.emessager.email.util.SettingsHelper;

class RemoteOperateLogCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RemoteOperate operate;

	RemoteOperateLogCheckListener(RemoteOperate remoteoperate) {
		operate = remoteoperate;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		SettingsHelper.putBooleanSetting(
				"ESEC1021", flag);
	}
}
