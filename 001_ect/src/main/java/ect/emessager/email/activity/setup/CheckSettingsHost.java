package ect.emessager.email.activity.setup;

/**
 * The check screen as the certificate dialog's listeners reach it.
 */
class CheckSettingsHost {
    final AccountSetupCheckSettings activity;

    CheckSettingsHost(AccountSetupCheckSettings activity) {
        this.activity = activity;
    }
}
