/*
 * Maps each row of the PreventTheftSetting screen to a startRemoteOperate call with that feature's
 * title and summary strings, an int code, a flag and a trailing 0. The codes are 0 for phone
 * locking, 1 for SIM notice, 2 for alarm, 3 for auto forward, 4 for remote back, 5 for destroy all
 * and 6 for location. The destroy-all and location rows first check their preset in SettingsHolder
 * and may show the AdvertiseSettingStore dialog instead.
 */
package ect.emessager.email.SecurePrevent;

import android.view.View;

import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.activity.AdvertiseSettingStore;
import ect.emessager.email.util.SettingsHolder;

class PreventTheftClickListener implements android.view.View.OnClickListener {
	final PreventTheftSetting setting;

	PreventTheftClickListener(PreventTheftSetting theftsetting) {
		setting = theftsetting;
	}

	@Override
	public void onClick(View view) {
		if (view == setting.remoteAlarmLayout) {
			// Only the alarm, location and phone locking rows pass true as the fourth argument;
			// every other row passes false.
			setting.startRemoteOperate(R.string.remote_alarm_key_title, R.string.remote_alarm_key_summary, 2, true, 0);
		} else if (view == setting.simCardNoticeLayout) {
			setting.startRemoteOperate(R.string.Change_sim_card_notice, R.string.Change_sim_card_notice_summary, 1, false, 0);
		} else if (view == setting.autoForwardLayout) {
			setting.startRemoteOperate(R.string.private_auto_forward, R.string.private_auto_forward_summary, 3, false, 0);
		} else if (view == setting.remoteBackLayout) {
			setting.startRemoteOperate(R.string.private_remote_back, R.string.private_remote_back_summary, 4, false, 0);
		} else if (view == setting.destroyAllLayout) {
			// Destroy all compares the preset's isEnable with MailApp.getSpEmailOIntArray()[0],
			// while location compares it with 0 directly; on a match the dialog is shown and no
			// remote operation starts.
			if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[16]).getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
				AdvertiseSettingStore.getInstance(setting.context).show(null);
			} else {
				setting.startRemoteOperate(R.string.A_key_destroy_all_data, R.string.A_key_destroy_all_data_summary, 5, false, 0);
			}
		} else if (view == setting.remotePositionLayout) {
			if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[15]).getSettings().isEnable == 0) { //如果是关闭状态
				AdvertiseSettingStore.getInstance(setting.context).show(null);
			} else {
				setting.startRemoteOperate(R.string.private_remote_get_location_message,
						R.string.private_remote_get_location_message_summary,
						6,true,0);
			}
		} else if (view == setting.phoneLockingLayout) {
			setting.startRemoteOperate(
					R.string.Phone_locking,
					R.string.Phone_locking_summary,
					0,true,0);
		}
	}

}
