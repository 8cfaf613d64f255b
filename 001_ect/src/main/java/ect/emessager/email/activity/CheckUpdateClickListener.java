/*
 * Starts an update check when the owner's emailGoneLayout is clicked. It gets the UpdateManager
 * singleton if needed, binds it to the activity context, and sends message code 1 to the manager's
 * update handler. The message carries a string read through AppHelper.getEncryptedString.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.statistic.UpdateManager;
import ect.emessager.email.util.AppHelper;

/**
 * check update listener
 */
class CheckUpdateClickListener implements View.OnClickListener {
    final  PreferenceActivity_CheckUpdate owner;

    CheckUpdateClickListener(PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v == owner.emailGoneLayout) {
            // The manager is fetched only on the first click and reused on later ones.
            if (null == owner.updateManager) {
                owner.updateManager = UpdateManager.getInstance();
            }
            owner.updateManager.setContext(owner.activityContext);

            android.os.Message msg = owner.updateManager.updateHandler.obtainMessage();
            msg.obj = AppHelper.getEncryptedString(owner.activityContext,
                    "email_update_message", "");
            msg.what = 1;
            owner.updateManager.updateHandler.sendMessage(msg);
        }
    }
}
