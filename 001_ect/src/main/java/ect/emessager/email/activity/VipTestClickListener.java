/*
 * Opens the VIPTest activity when the attached view is clicked, using the Settings activity's
 * activityContext as the intent's context.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;

class VipTestClickListener implements android.view.View.OnClickListener {

    final Settings settingsActivity;

    VipTestClickListener(Settings settings) {
        super();
        settingsActivity = settings;
    }

    public void onClick(View v) {
        settingsActivity.startActivity(new Intent(settingsActivity.activityContext, VIPTest.class));
    }
}
