/*
 * Handles the send button by choosing how to start GraffitiEmailActivity. When MailApp.isSamsung
 * is set, it starts the activity directly only if the auto_start_s_pen_funcation preference is
 * true; otherwise it shows the composer's S Pen tip dialog. On other devices it always starts the
 * activity directly, with keepDraft false.
 */
package ect.emessager.email.activity;

import android.preference.PreferenceManager;
import android.view.View;

import ect.emessager.email.MailApp;

class SendClickListener implements View.OnClickListener {
	final ComposeEMail composer;

	SendClickListener(ComposeEMail arg1) {
		composer = arg1;
	}

	public void onClick(View v) {
		if ((composer.validateAddresses(composer.toView.getText().toString().trim()))
				|| ((composer.validateAddresses(composer.ccView.getText().toString().trim())))
				|| ((composer.validateAddresses(composer.bccView.getText().toString().trim())))) {
		}

		// The preference defaults to false, so on such a device the tip dialog appears until that
		// preference has been saved as true.
		if (MailApp.isSamsung && PreferenceManager.getDefaultSharedPreferences(composer.context).getBoolean("auto_start_s_pen_funcation", false))
			GraffitiEmailActivity.start(composer.context, composer,
					composer.messageContentView.getText(),
					composer.modeToggleView.getTag().equals("de_tag"), false);
		else if (MailApp.isSamsung && !PreferenceManager.getDefaultSharedPreferences(composer.context).getBoolean("auto_start_s_pen_funcation", false))
			{
				composer.showSPenTipDialog();

			}
		else if (!MailApp.isSamsung)
			GraffitiEmailActivity.start(composer.context, composer,
					composer.messageContentView.getText(),
					composer.modeToggleView.getTag().equals("de_tag"), false);
	}
}
