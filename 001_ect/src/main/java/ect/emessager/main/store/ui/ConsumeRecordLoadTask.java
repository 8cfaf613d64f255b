/*
 * Loads the purchase record list in the background and shows it on
 * AboutConsumeOrderRecordActivity. onPreExecute shows the progress bar and loading text,
 * doInBackground asks ProductStoreService for buy records and packs its state and message into a
 * string map, and onPostExecute reads that map back on the UI thread. State 1 hides the content
 * layout, swaps in a cursor-backed ConsumeOrderAdapter from the local database and wires item
 * clicks; any other state hides the progress bar, shows the no-data text and toasts the message if
 * there is one.
 */
package ect.emessager.main.store.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.ConsumeOrderAdapter;
import ect.emessager.main.store.ProductStoreService;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.LogHelper;

import java.util.HashMap;

class ConsumeRecordLoadTask extends AsyncTask<String, Integer, HashMap<String, String>> {
    final AboutConsumeOrderRecordActivity activity;

    ConsumeRecordLoadTask(AboutConsumeOrderRecordActivity a) {
        super();
        this.activity = a;
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyText.setText(activity.getResources().getString(
                ResStrings.loadingText));
        super.onPreExecute();
    }

    protected HashMap<String, String> doInBackground(String... params) {
        HashMap<String, String> result = new HashMap<String, String>();
        // Stays 0 when the fetch returns null, which onPostExecute then treats as the no-data case
        // with the query-failed text as its toast.
        Integer queryState = 0;
        String msg = "";
        ProductStoreService storeService = new ProductStoreService();
        VipInfo storeTypeState = storeService.fetchBuyRecords(activity);
        if (storeTypeState != null) {
            queryState = storeTypeState.vipType;
            msg = storeTypeState.vipName;
        } else {
            msg = activity.getResources().getString(
                    ResStrings.queryFailedText);
        }
        LogHelper.logInfo("store",
                "ConsumeRecord AsyncTask doInBackground msg\uff1a" + msg);
        // The map holds only strings, so the state is turned into text here and parsed back with
        // Integer.parseInt in onPostExecute; for example, state 1 travels as "1".
        result.put("result", queryState + "");
        result.put("msg", msg);
        return result;
    }

    protected void onPostExecute(HashMap<String, String> result) {
        int resultCode = 0;
        String msg = "";
        // An empty map leaves resultCode at 0 and msg empty, which gives the no-data path with no
        // toast.
        if (result.size() > 0) {
            resultCode = Integer.parseInt(result.get("result"));
            msg = result.get("msg");
        }
        switch (resultCode) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                activity.emptyText.setText(activity.getResources().getString(
                        ResStrings.noDataText));
                if (msg != null && !msg.equals("")) {
                    Toast.makeText(activity.context, msg, Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case 1:
                LogHelper.logInfo("store",
                        "ConsumeRecord AsyncTask onPostExecute 1");
                activity.contentLayout.setVisibility(View.GONE);
                // The cursor and adapter are kept in activity fields, and setupItemClick runs only
                // after the adapter is attached to the list.
                activity.cursor = USQLiteOption.queryConsumeOrders(activity.context);
                activity.adapter = new ConsumeOrderAdapter(activity.context, activity.cursor);
                activity.listView.setAdapter(activity.adapter);
                activity.setupItemClick();
                break;
            // Same handling as case 0, so every state other than 1 ends in the no-data view.
            default:
                activity.progressBar.setVisibility(View.GONE);
                activity.emptyText.setText(activity.getResources().getString(
                        ResStrings.noDataText));
                if (msg != null && !msg.equals("")) {
                    Toast.makeText(activity.context, msg, Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }
        super.onPostExecute(result);
    }
}
