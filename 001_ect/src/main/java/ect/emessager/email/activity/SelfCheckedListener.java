package ect.emessager.email.activity;

import android.widget.CompoundButton;

import ect.emessager.email.util.AppHelper;

/**
 * Keeps "use_self_pregrammer" in step with its radio; checking it clears the other one.
 */
class SelfCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ChoicePregrammer activity;

	SelfCheckedListener(ChoicePregrammer activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppHelper.putBoolean(activity, "use_self_pregrammer", isChecked);
		if (isChecked) {
			activity.withMainRadio.setChecked(false);
		}
	}
}
