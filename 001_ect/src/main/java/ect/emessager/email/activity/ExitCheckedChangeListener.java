package ect.emessager.email.activity;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

/**
 * Stores whether a second Back on the function list asks before exiting.
 */
class ExitCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ExitAction activity;

	ExitCheckedChangeListener(ExitAction activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Preferences.putBoolean("exit_action_notification", isChecked);
	}
}
