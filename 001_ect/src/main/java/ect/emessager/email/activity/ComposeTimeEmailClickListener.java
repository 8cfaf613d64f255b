/*
 * Dialog button handler that opens ComposeEMail to create a timed email. It passes the sender
 * address taken from the activity's filter and, when one was supplied, an existing TEMailBO.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.content.Intent;

import ect.emessager.email.BO.TEMailBO;

class ComposeTimeEmailClickListener implements android.content.DialogInterface.OnClickListener {

    final TimeEmail timeEmailActivity;
    private final TEMailBO timeEmailBo;

    ComposeTimeEmailClickListener(TimeEmail timeemail, TEMailBO temailbo) {
        super();
        timeEmailActivity = timeemail;
        timeEmailBo = temailbo;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(timeEmailActivity.context, ComposeEMail.class);
        // The value "create_time_email" under TIME_EMAIL_KEY tells the compose screen which mode
        // to use.
        intent.putExtra(TimeEmail.TIME_EMAIL_KEY, "create_time_email");
        // An empty filter is replaced in the activity itself by the first account address, so
        // accountEmails needs at least one entry. A null filter is not replaced and is passed on
        // as null.
        if (("".equals(timeEmailActivity.filter))) {
            timeEmailActivity.filter = timeEmailActivity.accountEmails[0];
        }
        intent.putExtra("email_address", timeEmailActivity.filter);
        // With a null BO the extra is left out altogether.
        if (timeEmailBo != null) {
            intent.putExtra("TEMAILBO", timeEmailBo);
        }
        timeEmailActivity.startActivity(intent);
    }
}
