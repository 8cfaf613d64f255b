/*
 * Dialog button handler for InputActiveCodeActivity that opens network settings through
 * NetworkState and then sets the activity's result to RESULT_OK, without closing it here.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.DialogInterface;

import ect.emessager.serve.network.NetworkState;

class ActiveCodeApplyListener implements DialogInterface.OnClickListener {
    final InputActiveCodeActivity activity;

    ActiveCodeApplyListener(InputActiveCodeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dlg, int btn) {
        NetworkState.openSettings(activity);
        activity.setResult(Activity.RESULT_OK);
    }
}
