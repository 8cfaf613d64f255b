/*
 * Returns the check-update screen to idle. It re-enables the check text with its default label,
 * hides the summary, progress bar and cancel button, resets progress to 0 and calls finishCheck.
 * All these views must already exist, because none are null-checked.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import ect.emessager.email.R;

class ResetUpdateUiHandler extends Handler{

    final PreferenceActivity_CheckUpdate owner;

    ResetUpdateUiHandler(PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.checkUpdateText.setEnabled(true);
        owner.handSummaryText.setVisibility(View.GONE);
        owner.checkUpdateText.setText(owner.getString(R.string.pref_key_check_update));
        owner.progressBar.setVisibility(View.GONE);
        owner.progressBar.setProgress(0);
        owner.cancelUpdateButton.setVisibility(View.GONE);
        owner.finishCheck();
        super.handleMessage(msg);
    }
}
