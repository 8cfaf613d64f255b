/*
 * Refreshes account details shown on StoreNaviActivity in the background. doInBackground takes a
 * mode of 0 or 1 and returns a string of the form mode:value. Mode 0 returns it only when syncEid
 * succeeds; mode 1 returns it with the current VIP label. onPostExecute splits off the mode,
 * writes EidStore's value into h_2 and, for mode 1, the VIP label into i, each only when that
 * field is non-null.
 */
package ect.emessager.main.store.ui;

import android.os.AsyncTask;
import android.os.Looper;

import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.EidSynchronizer;
import ect.emessager.main.user.vip.VipHelper;
import ect.emessager.serve.utils.LogHelper;

class RefreshVipTask extends AsyncTask<Integer, Integer, String> {
    final StoreNaviActivity activity;

    RefreshVipTask(StoreNaviActivity a) {
        super();
        this.activity = a;
    }

    @Override
    protected String doInBackground(Integer... params) {
        String refreshValue = "";
        // Makes sure the worker thread has a Looper before the sync and VIP helpers are called on
        // it.
        if (Looper.myLooper() == null)
            Looper.prepare();
        LogHelper.logInfo("vip", "refresh_init_serve doInBackground...");
        if (params[0] == 0) {
            EidSynchronizer synchronizer = new EidSynchronizer();
            boolean synced = synchronizer.syncEid(activity);
            // Example: a successful sync yields "0:" followed by the stored eid, while a failed
            // sync leaves the empty string.
            if (synced)
                refreshValue = 0 + ":" + EidStore.getEid(activity);
            Looper.myLooper().quit();
        } else if (params[0] == 1) {
            refreshValue = 1 + ":"
                    + VipHelper.getCurrentVipLabel(activity);
            Looper.myLooper().quit();
            Looper.loop();
        }
        LogHelper.logInfo("vip", "refresh_init_serve doInBackground..refreshValue."
                + refreshValue);
        return refreshValue;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogHelper.logInfo("vip", "refresh_init_serve onPostExecute...");
        // An empty result, from a failed sync or from any mode other than 0 and 1, has no colon
        // and changes nothing.
        if (result.contains(":")) {
            String[] states = result.split(":");
            if (Integer.parseInt(states[0]) == 0) {
                LogHelper
                        .logInfo("vip", "refresh_init_serve onPostExecute refresh_eid");
                if (activity.h_2 != null) {
                    activity.h_2.setText(EidStore.getEid(activity));
                    activity.h_2.invalidate();
                }
            } else if (Integer.parseInt(states[0]) == 1) {
                LogHelper
                        .logInfo("vip", "refresh_init_serve onPostExecute refresh_init_serve");
                if (activity.h_2 != null) {
                    // Mode 1 reads the eid and the VIP label again here rather than using the
                    // value carried in the result string.
                    activity.h_2.setText(EidStore.getEid(activity));
                    activity.h_2.invalidate();
                }
                if (activity.i != null) {
                    activity.i
                            .setText(VipHelper.getCurrentVipLabel(activity));
                    activity.i.invalidate();
                }
            }
        }

    }
}
