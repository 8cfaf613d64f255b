/*
 * Runs one of two queries for StoreActivity in the background, chosen by the integer passed to
 * execute: 1 asks VipInfoReader about a VIP type swap for the current product, and 2 fetches store
 * data through ProductStoreService. onPreExecute picks its loading UI from the static
 * StoreActivity.taskType, while doInBackground and onPostExecute use the execute argument, which
 * travels through the result map as taskType. Swap results go back through the activity's handler
 * as message 0 with a bundle from buildResultBundle. Store results with state 1 load products from
 * the local database into the grid.
 */
package ect.emessager.main.store.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.ProductDataReader;
import ect.emessager.main.store.ProductStoreService;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.main.user.vip.VipInfoReader;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.LogHelper;

import java.util.HashMap;

class VipSwapQueryTask extends AsyncTask<Integer, Integer, HashMap<String, String>> {
    final StoreActivity activity;

    VipSwapQueryTask(StoreActivity a) {
        super();
        this.activity = a;
    }

    @Override
    protected void onPreExecute() {
        // taskType is static, so its value when the task starts decides the loading UI; values
        // other than 1 and 2 show nothing.
        switch (StoreActivity.taskType) {
            case 1:
                activity.showDialog(1);
                break;
            case 2:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.statusText.setText(activity
                        .getString(ResStrings.loadingText));
                break;
        }
        super.onPreExecute();
    }

    protected HashMap<String, String> doInBackground(Integer... params) {
        HashMap<String, String> result = new HashMap<String, String>();
        String swapMsg = "";
        int queryState = 0;
        // Any other argument returns state 0, an empty msg and that taskType, and onPostExecute
        // then matches no case for it.
        switch (params[0]) {
            case 1:
                VipInfoReader swapReader = new VipInfoReader();
                // currentProduct is static and must be set before step 1 runs, since its
                // productTypeId is read here.
                VipInfo swapTypeState = swapReader.queryVipTypeSwap(activity.context,
                        StoreActivity.currentProduct.productTypeId);
                if (swapTypeState != null) {
                    swapMsg = swapTypeState.vipName;
                    queryState = swapTypeState.vipType;
                    LogHelper.logInfo("pay",
                            "doInBackground queryVipSwapInfo queryState :"
                                    + queryState + "swapMsg \uff1a" + swapMsg);
                } else {
                    // On null, the state stays 0 and the failure text becomes the message.
                    swapMsg = activity
                            .getString(ResStrings.queryFailedText);
                    LogHelper.logInfo("pay",
                            "doInBackground queryVipSwapInfo \uff1afail");
                }
                break;
            case 2:
                ProductStoreService storeService = new ProductStoreService();
                VipInfo storeTypeState = storeService.fetchStoreData(activity.context);
                if (storeTypeState != null) {
                    queryState = storeTypeState.vipType;
                    swapMsg = storeTypeState.vipName;
                } else {
                    swapMsg = activity
                            .getString(ResStrings.queryFailedText);
                }
                break;
        }
        // All values go into the map as strings and are parsed back in onPostExecute; for example,
        // state 1 and task 2 travel as "1" and "2".
        result.put("state", queryState + "");
        result.put("msg", swapMsg);
        result.put("taskType", params[0] + "");
        return result;
    }

    protected void onPostExecute(HashMap<String, String> result) {
        String msg = "";
        int state = 0;
        int taskType = 0;
        // An empty map leaves taskType at 0, which matches no case below.
        if (result.size() > 0) {
            state = Integer.parseInt(result.get("state"));
            msg = result.get("msg");
            taskType = Integer.parseInt(result.get("taskType"));
        }
        switch (taskType) {
            case 1:
                // obtainMessage binds the message to activity.handler, so sendToTarget delivers it
                // to that handler on its own thread instead of acting on the result here.
                Message sumMessage = activity.handler.obtainMessage();
                sumMessage.what = 0;
                Bundle data = activity.buildResultBundle(state, msg);
                sumMessage.setData(data);
                sumMessage.sendToTarget();
                break;
            case 2:
                // Only states 0 and 1 are handled for store data; any other state leaves the
                // progress bar and loading text as they are.
                switch (state) {
                    case 0:
                        if (msg != null && !msg.equals("")) {
                            Toast.makeText(activity.context, msg,
                                    Toast.LENGTH_LONG).show();
                        }
                        activity.progressBar.setVisibility(View.GONE);
                        activity.statusText.setText(activity
                                .getString(ResStrings.noDataText));
                        break;
                    case 1:
                        // The product cursor is kept on the activity, and a null or empty cursor
                        // falls to the no-data branch below.
                        activity.productCursor = USQLiteOption
                                .queryProducts(activity.context);
                        if (activity.productCursor != null
                                && activity.productCursor.getCount() > 0) {
                            activity.emptyLayout.setVisibility(View.GONE);
                            activity.contentLayout.setVisibility(View.VISIBLE);
                            // Single choice mode lets only one product be checked at a time.
                            activity.productGrid
                                    .setChoiceMode(GridView.CHOICE_MODE_SINGLE);
                            // wrapCursor turns the cursor into the grid's adapter, and the grid is
                            // invalidated afterwards so it redraws with it.
                            ProductDataReader productReader = new ProductDataReader();
                            activity.productGrid
                                    .setAdapter(productReader
                                            .wrapCursor(
                                                    activity.context,
                                                    activity.productCursor));
                            activity.productGrid.invalidate();
                        } else {
                            activity.progressBar.setVisibility(View.GONE);
                            activity.statusText.setText(activity
                                    .getString(ResStrings.noDataText));
                            // A success state with no product rows still ends in the no-data view
                            // and also shows the no-product toast.
                            Toast.makeText(activity.context,
                                    activity.getString(ResStrings.noProductText),
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                }
                break;
        }
        super.onPostExecute(result);
    }

}
