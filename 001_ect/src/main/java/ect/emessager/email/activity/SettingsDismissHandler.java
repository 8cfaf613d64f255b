/*
 * For message code 1, sets the broadcast flag and then dismisses the Settings notice dialog. Every
 * other code only reaches the base handler.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class SettingsDismissHandler extends Handler {

    final Settings settingsActivity;

    SettingsDismissHandler(Settings settings) {
        super();
        settingsActivity = settings;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: // '\001'
            ect.emessager.email.statistic.ConfigManager.setBroadcastFlag(settingsActivity.activityContext, true);
            settingsActivity.noticeDialog.dismiss();
            break;
        }
        super.handleMessage(msg);
    }
}
