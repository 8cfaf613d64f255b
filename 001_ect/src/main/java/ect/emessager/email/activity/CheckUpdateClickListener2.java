/*
 * Cancels a running update check. It sets the static AppUpdater.cancelled flag and then puts the
 * check-update screen back in its idle state: the check text is enabled again, the summary is
 * shown, and the cancel button and progress bar are hidden.
 */
package ect.emessager.email.activity;

import android.view.View;

class CheckUpdateClickListener2 implements android.view.View.OnClickListener {

    final PreferenceActivity_CheckUpdate checkUpdateActivity;

    CheckUpdateClickListener2(PreferenceActivity_CheckUpdate preferenceactivity_checkupdate) {
        super();
        checkUpdateActivity = preferenceactivity_checkupdate;
    }

    public void onClick(View v) {
        // The field is static, so every reader of AppUpdater.cancelled sees this value, not only
        // this activity.
        ect.emessager.email.util.AppUpdater.cancelled = true;
        checkUpdateActivity.checkUpdateText.setEnabled(true);
        checkUpdateActivity.handSummaryText.setVisibility(View.VISIBLE);
        checkUpdateActivity.cancelUpdateButton.setVisibility(View.GONE);
        checkUpdateActivity.progressBar.setVisibility(View.GONE);
    }
}
