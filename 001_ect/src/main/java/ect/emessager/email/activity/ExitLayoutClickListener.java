package ect.emessager.email.activity;

import android.view.View;

/**
 * A click on the row toggles the exit-prompt box; ExitCheckedChangeListener stores the change.
 */
class ExitLayoutClickListener implements View.OnClickListener {

	final ExitAction activity;

	ExitLayoutClickListener(ExitAction activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitCheckBox.setChecked(!activity.exitCheckBox.isChecked());
	}
}
