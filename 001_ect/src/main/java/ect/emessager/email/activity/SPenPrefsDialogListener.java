/*
 * Dialog confirm handler that starts GraffitiEmailActivity with the current body text, a flag for
 * whether the mode toggle's tag equals "de_tag", and keepDraft. It then saves both checkbox states
 * to the default SharedPreferences.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class SPenPrefsDialogListener implements DialogInterface.OnClickListener {
	final ComposeEMail composer;
	private final boolean keepDraft;
	private final CheckBox autoStartBox;
	private final CheckBox neverTipBox;

	SPenPrefsDialogListener(ComposeEMail arg1, boolean arg2,
			CheckBox arg3, CheckBox arg4) {
		composer = arg1;
		keepDraft = arg2;
		autoStartBox = arg3;
		neverTipBox = arg4;
	}

	public void onClick(DialogInterface dialog, int which) {
		GraffitiEmailActivity.start(composer.context, composer,
				composer.messageContentView.getText(),
				composer.modeToggleView.getTag().equals("de_tag"), keepDraft);
		SharedPreferences.Editor localEditor = PreferenceManager
				.getDefaultSharedPreferences(composer.context)
				.edit();
		// This value is replaced by the checkbox branch below before commit, so the stored flag
		// ends up matching autoStartBox.
		localEditor.putBoolean("auto_start_s_pen_funcation", true);
		if (autoStartBox.isChecked())
			localEditor.putBoolean("auto_start_s_pen_funcation", true);
		else if (!autoStartBox.isChecked()) {
			localEditor.putBoolean("auto_start_s_pen_funcation",
					false);
		}
		// key_never_tip_again likewise ends up matching neverTipBox.
		if (neverTipBox.isChecked())
			localEditor.putBoolean("key_never_tip_again", true);
		else {
			localEditor.putBoolean("key_never_tip_again", false);
		}
		// commit() writes synchronously, so both flags are stored before the dialog is dismissed.
		localEditor.commit();
		dialog.dismiss();
	}
}
