package ect.emessager.email.activity;

import android.view.View;

/**
 * A click on a row or its radio selects that mail programmer.
 */
class PregrammerClickListener implements View.OnClickListener {

	final ChoicePregrammer activity;

	PregrammerClickListener(ChoicePregrammer activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.withMainLayout || v == activity.withMainRadio) {
			activity.selectOption(activity.withMainRadio, "use_with_main_pregrammer");
		} else if (v == activity.selfLayout || v == activity.selfRadio) {
			activity.selectOption(activity.selfRadio, "use_self_pregrammer");
		}
	}
}
