package ect.emessager.email.activity;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

/**
 * Start mode 1: the app opens on the function list.
 */
class FunctionListCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ChoiceStartMode activity;

	FunctionListCheckedListener(ChoiceStartMode activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.messageListRadio.setChecked(false);
			Preferences.putInt("EMAIL_KEY_10039", 1);
		}
	}
}
