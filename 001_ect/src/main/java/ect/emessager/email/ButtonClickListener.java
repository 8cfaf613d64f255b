package ect.emessager.email;

import android.view.View;

/**
 * Hands a click on one of the three dialog buttons to the matching setBotton*Click.
 */
class ButtonClickListener implements View.OnClickListener {

	final MyActivityDialog dialog;

	ButtonClickListener(MyActivityDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v == dialog.getFirstButton()) {
			dialog.setBotton1Click(v);
		} else if (v == dialog.getSecondButton()) {
			dialog.setBotton2Click(v);
		} else if (v == dialog.getThirdButton()) {
			dialog.setBotton3Click(v);
		}
	}
}
