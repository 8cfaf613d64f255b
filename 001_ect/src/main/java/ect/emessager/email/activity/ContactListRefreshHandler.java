/*
 * Ends a bulk contact operation. It resets the list's search state, cancels and dismisses the
 * progress dialog if it is showing, and clears the SystemContactContentObserver flag that
 * ContactDeleteTask raises when it starts.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

import ect.emessager.email.service.SystemContactContentObserver;

class ContactListRefreshHandler extends Handler {
    final EMailContactList activity;

    ContactListRefreshHandler(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.resetSearchState();
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
                activity.progressDialog.dismiss();
            }
        }
        SystemContactContentObserver.isRegistered = false;
        super.handleMessage(msg);
    }
}
