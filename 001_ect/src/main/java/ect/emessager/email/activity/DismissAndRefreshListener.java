/*
 * Dialog button listener that dismisses the dialog and then reloads the owning MessageView.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissAndRefreshListener implements DialogInterface.OnClickListener {
    final MessageView view;

    DismissAndRefreshListener(MessageView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        view.reload();
    }
}
