package ect.emessager.email.activity;

import android.view.View;

/**
 * A click on a row or its radio selects that start mode.
 */
class StartModeClickListener implements View.OnClickListener {

	final ChoiceStartMode activity;

	StartModeClickListener(ChoiceStartMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.functionListLayout || v == activity.functionListRadio) {
			activity.selectRadio(activity.functionListRadio, 1);
		} else if (v == activity.messageListLayout || v == activity.messageListRadio) {
			activity.selectRadio(activity.messageListRadio, 2);
		}
	}
}
