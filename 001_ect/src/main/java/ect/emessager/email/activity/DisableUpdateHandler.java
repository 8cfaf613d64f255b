/*
 * Makes the check-update text unclickable and hides the summary text. Nothing changes if either
 * view is still null.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DisableUpdateHandler extends Handler {
    final PreferenceActivity_CheckUpdate owner;

    DisableUpdateHandler(PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != owner.checkUpdateText && null != owner.handSummaryText) {
            owner.checkUpdateText.setClickable(false);
            owner.handSummaryText.setVisibility(View.GONE);
        }
    }
}
