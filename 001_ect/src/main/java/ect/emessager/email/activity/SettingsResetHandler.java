/*
 * Resets the Settings activity's resumeCount to zero on every message, whatever its code.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class SettingsResetHandler extends Handler {

    final Settings settingsActivity;

    SettingsResetHandler(Settings settings) {
        super();
        settingsActivity = settings;
    }

    public void handleMessage(Message msg) {
        settingsActivity.resumeCount = 0;
        super.handleMessage(msg);
    }
}
