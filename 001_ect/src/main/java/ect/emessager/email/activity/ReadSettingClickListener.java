/*
 * Shows the broadcast notice stored in ConfigManager when one exists. When it is null or blank, it
 * instead starts ReadSettingTask on a new thread to request a config update, and nothing is shown
 * on this click.
 */
package ect.emessager.email.activity;

import android.view.View;

class ReadSettingClickListener implements android.view.View.OnClickListener {

    final Settings settingsActivity;

    ReadSettingClickListener(Settings settings) {
        super();
        settingsActivity = settings;
    }

    public void onClick(View v) {
        // The null test comes before toString and trim so a missing value does not throw;
        // getBroadcastInfo is read again on each use.
        if (ect.emessager.email.statistic.ConfigManager.getBroadcastInfo(settingsActivity.activityContext) == null
                || ect.emessager.email.statistic.ConfigManager.getBroadcastInfo(settingsActivity.activityContext).toString().trim().equals("")) {
            (new Thread(new ReadSettingTask(this))).start();
        } else {
            // The Java literal "\\\\" stands for two backslash characters, so each doubled
            // backslash in the stored text is shown as a single backslash.
            settingsActivity.showNoticeDialog(settingsActivity.activityContext,
                    ect.emessager.email.statistic.ConfigManager.getBroadcastInfo(settingsActivity.activityContext).replace("\\\\", "\\"));
        }
    }
}
