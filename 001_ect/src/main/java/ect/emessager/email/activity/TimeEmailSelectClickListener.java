/*
 * Single-choice dialog handler that sets the activity's filter to the account address at the
 * chosen index, and ComposeTimeEmailClickListener later uses that filter. which must be a valid
 * index into accountEmails.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class TimeEmailSelectClickListener implements android.content.DialogInterface.OnClickListener {

    final TimeEmail timeEmailActivity;

    TimeEmailSelectClickListener(TimeEmail timeemail) {
        super();
        timeEmailActivity = timeemail;
    }

    public void onClick(DialogInterface dialog, int which) {
        timeEmailActivity.filter = timeEmailActivity.accountEmails[which];
    }
}
