/*
 * Runnable that puts a status string on the check screen's status text unless the check was
 * canceled.
 */
package ect.emessager.email.activity.setup;

class ShowStatusRunnable implements Runnable {
	final AccountSetupCheckSettings settings;

	ShowStatusRunnable(AccountSetupCheckSettings checkSettings,
			int i) {
		settings = checkSettings;
		messageResId = i;
	}

	public void run() {
		if (!settings.canceled)
			settings.statusText.setText(settings.getString(messageResId));
	}

	private final int messageResId;
}
