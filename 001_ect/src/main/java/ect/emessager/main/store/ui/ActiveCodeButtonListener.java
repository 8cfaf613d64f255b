package ect.emessager.main.store.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import ect.emessager.main.store.ui.widget.MessageDialog;
import ect.emessager.main.user.vip.VipInfoReader;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.network.NetworkState;

import java.util.HashMap;

/**
 * Submit sends the activation code to the server (dialog 4 while it checks); the server's
 * success opens dialog 3, anything else dialog 2 with the server's cause. Without a network
 * dialog 5 is shown. Cancel closes the screen.
 */
class ActiveCodeButtonListener implements View.OnClickListener {
    final InputActiveCodeActivity activity;

    ActiveCodeButtonListener(InputActiveCodeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.active_code_cancel) {
            activity.closeActivity();
            MessageDialog.show(activity, MessageDialog.ACTIVE_CODE_CANCELED);
        } else {
            submit();
        }
    }

    void submit() {
        String code = activity.activeCodeInput.getText().toString().trim();
        if (code.length() == 0) {
            Toast.makeText(activity, ResStrings.active_code_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkState.isConnected(activity)) {
            activity.showDialog(5);
            return;
        }
        new CheckCodeTask(activity).execute(code);
    }

    /**
     * Asks the server about the code off the UI thread.
     */
    private static class CheckCodeTask extends AsyncTask<String, Integer, HashMap<String, String>> {
        private final InputActiveCodeActivity activity;

        CheckCodeTask(InputActiveCodeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            activity.showDialog(4);
        }

        @Override
        protected HashMap<String, String> doInBackground(String... codes) {
            return new VipInfoReader().buyByCode(activity, codes[0]);
        }

        @Override
        protected void onPostExecute(HashMap<String, String> result) {
            activity.removeDialog(4);
            if ("success".equals(result.get("state"))) {
                activity.showDialog(3);
            } else {
                String cause = result.get("failCause");
                Bundle args = new Bundle();
                args.putString("failCause", cause == null || cause.equals("")
                        ? activity.getString(ResStrings.queryFailedText) : cause);
                activity.retryCount++;
                // Dialog 2 is rebuilt so it shows this answer's cause.
                activity.removeDialog(2);
                activity.showDialog(2, args);
            }
        }
    }
}
