package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.Emun.CheckMode;

/**
 * A click on a row or its radio selects that check mode.
 */
class CheckModeClickListener implements View.OnClickListener {

	final CheckEMailMode activity;

	CheckModeClickListener(CheckEMailMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.autoCheckLayout || v == activity.autoCheckRadio) {
			activity.selectMode(activity.autoCheckRadio, CheckMode.AUTO_CHECK_EMAIL.getMode());
		} else if (v == activity.autoCheckWifiLayout || v == activity.autoCheckWifiRadio) {
			activity.selectMode(activity.autoCheckWifiRadio, CheckMode.AUTO_CHECK_EMAIL_IN_WIFI.getMode());
		} else if (v == activity.manualCheckLayout || v == activity.manualCheckRadio) {
			activity.selectMode(activity.manualCheckRadio, CheckMode.MANUAL_CHECK_EMAIL.getMode());
		}
	}
}
