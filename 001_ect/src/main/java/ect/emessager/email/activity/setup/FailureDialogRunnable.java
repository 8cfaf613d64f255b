/*
 * Runnable that shows the settings-failure dialog on the check screen, built from a message
 * resource and its format arguments. Addresses containing either special domain substring get a
 * fixed message and button text instead of the formatted error.
 */
package ect.emessager.email.activity.setup;

import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;

class FailureDialogRunnable implements Runnable {
	final AccountSetupCheckSettings settings;

	FailureDialogRunnable(AccountSetupCheckSettings checkSettings,
			int i, Object[] args) {
		settings = checkSettings;
		messageResId = i;
		this.args = args;
	}

	public void run() {
		// Nothing is shown once the check is canceled or when no account is set.
		if (!settings.canceled && settings.account != null) {
			// Stops the spinning progress bar so it no longer suggests work in progress.
			settings.progressBar.setIndeterminate(false);
			(new AlertDialogBuilder(settings))
					.setTitle(settings
							.getString(R.string.account_setup_failed_dlg_title))
					.setMessage(settings.account.getEmail().indexOf("@qq") > -1
							|| settings.account.getEmail()
									.indexOf("@foxmail") > -1 ? settings
							.getString(R.string.qq_foxmail_action)
							: settings.getString(messageResId, args))
					.setCancelable(true)
					.setPositiveButton(settings.account.getEmail().indexOf("@qq") > -1
							|| settings.account.getEmail()
									.indexOf("@foxmail") > -1 ? settings
							.getString(R.string.qq_foxmail_cancel)
							: settings.getString(R.string.account_setup_failed_dlg_continue_action),
							new FailureDialogClickListener(this)).show()
					.setCancelMessage(settings.handler.obtainMessage());
		}
	}

	private final int messageResId;
	private final Object[] args;
}
