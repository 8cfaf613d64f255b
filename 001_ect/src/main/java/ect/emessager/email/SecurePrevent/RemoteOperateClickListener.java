/*
 * Handles clicks on RemoteOperate's controls: start the experience for the current feature, flip
 * and save either alarm radio, or flip the SIM card check and save it under ESEC1021.
 */
package ect.emessager.email.SecurePrevent;

import android.view.View;

import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHelper;

class RemoteOperateClickListener implements android.view.View.OnClickListener {

	final RemoteOperate operate;

	RemoteOperateClickListener(RemoteOperate remoteoperate) {
		operate = remoteoperate;
	}

	@Override
	public void onClick(View view) {
		if (view == operate.experienceButton) {
			// The button acts only while its label equals the just_experience string; the feature
			// number comes from preventTheft.getWhich_one().
			if (operate.experienceButton.getText().toString()
					.equals(operate.getString(R.string.just_experience))) {
				operate.startExperience(operate.preventTheft.getWhich_one());
				if (operate.preventTheft.getWhich_one() == 0) {

				}
			}
		}else if(view == operate.securityAlarmRadio || view == operate.securityAudioLayout){
			// A click on the radio or on its row flips it, and saveRadioState persists it under
			// ESEC1020 here or ESEC1019 below.
			operate.securityAlarmRadio
			.setChecked(!operate.securityAlarmRadio
			.isChecked());
			operate.saveRadioState(operate.securityAlarmRadio, "ESEC1020");
		} else if (view == operate.systemAlarmRadio || view == operate.systemAudioLayout) {
			operate.systemAlarmRadio
					.setChecked(!operate.systemAlarmRadio
					.isChecked());
			operate.saveRadioState(operate.systemAlarmRadio, "ESEC1019");
		} else if (view == operate.simCardLayout
				|| view == operate.simCardCheck) {

			// When the check itself was clicked, it is flipped here and again below, which
			// restores the state it had on entry; a row click flips it once.
			if (operate.simCardCheck == view) {
				operate.simCardCheck.setChecked(!operate.simCardCheck.isChecked());
			}
			operate.simCardCheck
					.setChecked(!operate.simCardCheck.isChecked());
			SettingsHelper.putBooleanSetting(
					"ESEC1021", operate.simCardCheck
							.isChecked());
		}
	}
}
