/*
 * Background worker that tests a new account's server settings, then closes the check screen with
 * a success result or shows an error dialog. It first checks the incoming store and loads its
 * folder list, then opens and closes an outgoing transport connection. Between stages it rereads
 * the screen's canceled and finishRequested flags, so a cancel stops further work and a finish
 * request closes the screen early.
 */
package ect.emessager.email.activity.setup;

import android.util.Log;

import ect.emessager.email.R;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.mail.AuthenticationFailedException;
import ect.emessager.email.mail.CertificateValidationException;
import ect.emessager.email.mail.MailTransport;
import ect.emessager.email.mail.RemoteStore;
import ect.emessager.email.mail.store.AuthenticatedStore;

class CheckSettingsThread extends Thread {
	final AccountSetupCheckSettings settings;

	CheckSettingsThread(AccountSetupCheckSettings checkSettings) {
		settings = checkSettings;
	}

	public void run() {
		// Runs at Android's background priority (10) so the network checks don't compete with the
		// UI thread.
		android.os.Process.setThreadPriority(10);
		try {
			if (!settings.canceled)
				if (settings.finishRequested) {
					settings.finish();
				} else {

					if (settings.checkIncoming) {
						settings.account.getUuid();
						RemoteStore store = settings.account
								.getRemoteStore();
						if (store instanceof AuthenticatedStore)
							settings.showStatus(R.string.account_setup_check_settings_authenticate);
						else
							settings.showStatus(R.string.account_setup_check_settings_check_incoming_msg);
						// Throws on bad credentials, certificates or connectivity; the catch
						// blocks below turn each into a dialog.
						store.checkSettings(settings);
						if (store instanceof AuthenticatedStore)
							settings.showStatus(R.string.account_setup_check_settings_fetch);
						MessagingController.getInstance(
								settings.getApplication()).listFolders(
								settings.account, true, null,
								"LOAD ALL FOLDER 9");
					}
					if (!settings.canceled) {
						if (settings.finishRequested) {
							settings.finish();
						} else {
							if (settings.checkOutgoing) {
								if (!(settings.account
										.getRemoteStore() instanceof AuthenticatedStore))
									settings.showStatus(R.string.account_setup_check_settings_check_outgoing_msg);
								// Opening the transport is the outgoing test; it is closed before
								// and after, so the attempt starts from a closed state and leaves
								// no connection open.
								MailTransport mailtransport = MailTransport
										.getInstance(settings.account);
								mailtransport.close();
								mailtransport.open();
								mailtransport.close();
							}
							if (!settings.canceled)
								if (settings.finishRequested) {
									settings.finish();
								} else {
									// -1 is Activity.RESULT_OK, telling the caller the settings
									// were accepted.
									settings
											.setResult(-1);
									settings
											.finish();
								}
						}
					}
				}
		} catch (AuthenticationFailedException e) {
			Log.e("ECT_EMAIL", "Error while testing settings", e);
			settings.showErrorDialog(
					R.string.account_setup_failed_dlg_auth_message_fmt,
					(new Object[] { e.getMessage() == null ? ""
							: e.getMessage() }));
		} catch (CertificateValidationException e) {
			Log.e("ECT_EMAIL", "Error while testing settings", e);
			settings.showCertificateErrorDialog(R.string.account_setup_failed_dlg_certificate_message_fmt,
					(new Object[] { e }));
		} catch (Throwable t) {
			Log.e("ECT_EMAIL", "Error while testing settings", t);
			settings.showErrorDialog(
					R.string.account_setup_failed_dlg_server_message_fmt,
					(new Object[] { t.getMessage() == null ? ""
							: t.getMessage() }));
		}
	}
}
