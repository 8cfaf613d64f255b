package ect.emessager.email.activity;

import android.widget.CompoundButton;

import ect.emessager.email.Preferences;

/**
 * Start mode 2: the app opens on the account's message list.
 */
class MessageListCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ChoiceStartMode activity;

	MessageListCheckedListener(ChoiceStartMode activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.functionListRadio.setChecked(false);
			Preferences.putInt("EMAIL_KEY_10039", 2);
		}
	}
}
