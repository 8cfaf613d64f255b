package ect.emessager.email.activity;

import android.widget.CompoundButton;

import ect.emessager.email.util.AppHelper;

/**
 * Keeps "use_with_main_pregrammer" in step with its radio; checking it clears the other one.
 */
class WithMainCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ChoicePregrammer activity;

	WithMainCheckedListener(ChoicePregrammer activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppHelper.putBoolean(activity, "use_with_main_pregrammer", isChecked);
		if (isChecked) {
			activity.selfRadio.setChecked(false);
		}
	}
}
