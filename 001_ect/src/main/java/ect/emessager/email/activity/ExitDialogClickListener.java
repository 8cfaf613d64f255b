/*
 * On any button of the exit dialog, gives the Settings activity context the result -1, which is
 * Activity.RESULT_OK, together with a "result" extra of "exit", and then finishes it.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ExitDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final Settings settingsActivity;

    ExitDialogClickListener(Settings settings) {
        super();
        settingsActivity = settings;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent data = new Intent();
        // The result has to be set before finish, or the caller would not receive it.
        data.putExtra("result", "exit");
        ((Activity) settingsActivity.activityContext).setResult(-1, data);
        ((Activity) settingsActivity.activityContext).finish();
    }
}
