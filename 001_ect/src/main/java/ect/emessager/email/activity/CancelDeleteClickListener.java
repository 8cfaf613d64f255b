/*
 * Negative-button handler for the dialog built by RemoveTimeEmailClickListener. It only dismisses
 * the dialog, so the timed email and the list stay unchanged.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class CancelDeleteClickListener implements android.content.DialogInterface.OnClickListener {

    final RemoveTimeEmailClickListener removeListener;

    CancelDeleteClickListener(RemoveTimeEmailClickListener removetimeemailclicklistener) {
        super();
        this.removeListener = removetimeemailclicklistener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
