package ect.emessager.email.activity.setup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the QQ Mail web site, where POP3/IMAP access is switched on for the mailbox, and leaves
 * the screen.
 */
class SetupUnsuccessIntentListener implements View.OnClickListener {
    final QQEmailSetupUnSuccess activity;

    SetupUnsuccessIntentListener(QQEmailSetupUnSuccess activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://mail.qq.com/")));
        activity.finish();
    }
}
