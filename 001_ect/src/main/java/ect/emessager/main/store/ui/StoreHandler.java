/*
 * Handler for StoreActivity's messages: what 1 opens dialog 1, and what 0 closes and clears any
 * open progressDialog before passing the message's bundle to showQueryResult. Other codes are
 * ignored.
 */
package ect.emessager.main.store.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class StoreHandler extends Handler {
    final StoreActivity activity;

    StoreHandler(StoreActivity a) {
        super();
        this.activity = a;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showDialog(1);
                break;
            case 0:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();

                    // Nulling the field lets a later message 0 skip the dismiss.
                    activity.progressDialog = null;
                }
                Bundle data = msg.getData();
                activity.showQueryResult(data);
                break;
        }
    }
}
