/*
 * Closes the Settings notice dialog after setting the broadcast flag to true with the context
 * given at construction. noticeDialog must be non-null when the click arrives, and it is dismissed
 * first and then cancelled.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.view.View;

class DismissAndCancelClickListener implements android.view.View.OnClickListener {

    final Settings settingsActivity;
    private final Context context;

    DismissAndCancelClickListener(Settings settings, Context context) {
        super();
        settingsActivity = settings;
        this.context = context;
    }

    public void onClick(View v) {
        ect.emessager.email.statistic.ConfigManager.setBroadcastFlag(this.context, true);
        settingsActivity.noticeDialog.dismiss();
        settingsActivity.noticeDialog.cancel();
    }
}
