/*
 * Dialog button handler that cancels StoreActivity's alertDialog field; that field must be
 * non-null when the button is pressed.
 */
package ect.emessager.main.store.ui;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final StoreActivity activity;

    CancelDialogClickListener(StoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.alertDialog.cancel();
    }
}
