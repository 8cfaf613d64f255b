/*
 * Counterpart of DisableUpdateHandler. It makes the check-update text clickable and shows the
 * summary text, and skips both when either view is null.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EnableUpdateHandler extends Handler {
    final PreferenceActivity_CheckUpdate owner;

    EnableUpdateHandler(PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != owner.checkUpdateText && null != owner.handSummaryText) {
            owner.checkUpdateText.setClickable(true);
            owner.handSummaryText.setVisibility(View.VISIBLE);
        }
        super.handleMessage(msg);
    }
}
