/*
 * Positive-button handler of the no-network dialog from AccountItemClickListener. It opens system
 * settings through Settings.openSystemSettings with the create-accounts context, then dismisses
 * the dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class SettingsPromptListener implements DialogInterface.OnClickListener {
	final AccountItemClickListener	parentListener;

	SettingsPromptListener(final AccountItemClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
		Settings.openSystemSettings(this.parentListener.adapter.createAccounts.context);
		dialog.dismiss();
	}
}
