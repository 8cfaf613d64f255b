package ect.emessager.email.activity;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * The three radios are not in one group: checking one clears the other two. The mode itself is
 * stored by selectMode when a row is clicked.
 */
class CheckModeChangeListener implements CompoundButton.OnCheckedChangeListener {

	final CheckEMailMode activity;

	CheckModeChangeListener(CheckEMailMode activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			return;
		}
		for (RadioButton radio : new RadioButton[] { activity.autoCheckRadio,
				activity.autoCheckWifiRadio, activity.manualCheckRadio }) {
			if (radio != buttonView) {
				radio.setChecked(false);
			}
		}
	}
}
