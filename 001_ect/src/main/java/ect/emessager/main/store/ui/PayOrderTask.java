/*
 * Runs one payment step for PayTypeChooseActivity off the UI thread, chosen by the integer passed
 * to execute. onPreExecute shows dialog 2 with a title and message picked by the activity's
 * currentTask. doInBackground performs the step and writes a string map whose doType tells
 * onPostExecute which branch ran. onPostExecute dismisses the progress dialog and either shows a
 * result or launches PayPal. Step 1 prepares a PayPal order, steps 2 and 3 wait and then build a
 * pay result for product codes 112 and 101, and step 4 polls for an Alipay environment.
 * onPreExecute keys off currentTask, while doInBackground keys off params[0], and the two are read
 * separately.
 */
package ect.emessager.main.store.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.paypal.android.MEP.PayPalPayment;

import ect.emessager.main.pay.PayDialogs;
import ect.emessager.main.pay.alipay.AlipayHelper;
import ect.emessager.main.pay.paypal.PayPalOrderHelper;
import ect.emessager.main.pay.paypal.ResultDelegate;
import ect.emessager.serve.AppDrawables;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.LogHelper;

import java.util.HashMap;

class PayOrderTask extends AsyncTask<Integer, Integer, HashMap<String, String>> {
    final PayTypeChooseActivity activity;

    PayOrderTask(PayTypeChooseActivity a) {
        super();
        this.activity = a;
    }

    @Override
    protected void onPreExecute() {
        Bundle data = new Bundle();
        // A currentTask outside 1 to 4 leaves the bundle empty, and that empty bundle is still
        // passed to dialog 2.
        switch (activity.currentTask) {
            case 1:
                data.putString("title", "Transaction");
                data.putString("msg", "transaction processing...");
                break;
            case 2:
                data.putString("title", "pay success");
                data.putString("msg", "transaction processing...");
                break;
            case 3:
                data.putString("title", activity.getString(ResStrings.alipayResultTitle));
                data.putString("msg", activity.getString(ResStrings.alipayResultMessage));
                break;
            case 4:
                data.putString("title", activity.getString(ResStrings.alipayInstallTitle));
                data.putString("msg", activity.getString(ResStrings.alipayInstallMessage));
                break;
        }
        // The dialog is skipped for a finishing activity, but the dismissProgressDialog calls in
        // onPostExecute still run either way.
        if (!activity.isFinishing())
            activity.showDialog(2, data);
        super.onPreExecute();
    }

    protected HashMap<String, String> doInBackground(Integer... params) {
        HashMap<String, String> result = new HashMap<String, String>();
        // Only params[0] is read; an unknown value returns an empty map, which onPostExecute
        // ignores.
        switch (params[0]) {
            case 1:

                // doType is set before the order call, so onPostExecute finds it for step 1
                // whatever the outcome.
                result.put("doType", "1");
                // The prepared order is stored on the activity, where onPostExecute reads its
                // payment and message back; null here means the preparation gave nothing.
                activity.paypalOrder = new PayPalOrderHelper()
                        .prepareOrder(activity, PayTypeChooseActivity.product,
                                PayTypeChooseActivity.productName,
                                activity.currency, activity.amount);
                if (activity.paypalOrder != null) {
                    result.put("doResult", "paypalGetOrderSuccess");
                } else {
                    result.put("doResult", "paypalGetOrderFail");
                }
                break;
            case 2:
                try {
                    // A fixed eight-second wait comes before the pay result is built; an interrupt
                    // only prints its stack trace, and the step continues.
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The returned map replaces the one created above, and its isDisposePayResult
                // entry decides the next action: for example, "0" starts startVipTimer for product
                // code 112, while "1" only logs success.
                result = new PayDialogs().buildPayResultMap(activity,
                        PayTypeChooseActivity.product,
                        112, true);
                // An empty map gets no doType, so onPostExecute takes no branch for it and leaves
                // the UI as it is.
                if (result.size() > 0) {
                    int isDisposePayResult = Integer.parseInt(result
                            .get("isDisposePayResult"));
                    switch (isDisposePayResult) {
                        case 0:
                            LogHelper
                                    .logInfo("pay",
                                            "paypal start timer get vip...");
                            new PayDialogs().startVipTimer(activity,
                                    PayTypeChooseActivity.product,
                                    112);
                            break;
                        case 1:
                            LogHelper.logInfo("pay",
                                    "paypal transaction success...");
                            break;
                    }
                    // doType is added to the map from buildPayResultMap, so that map's own title
                    // and msg entries reach onPostExecute alongside it.
                    result.put("doType", "2");
                }
                break;
            case 3:
                try {
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Same flow as step 2, but with product code 101 and doType 3.
                result = new PayDialogs().buildPayResultMap(activity,
                        PayTypeChooseActivity.product, 101,
                        true);
                if (result.size() > 0) {
                    int isDisposePayResult = Integer.parseInt(result
                            .get("isDisposePayResult"));
                    switch (isDisposePayResult) {
                        case 0:
                            LogHelper.logInfo("pay",
                                    "alipay start timer get vip...");
                            new PayDialogs().startVipTimer(activity,
                                    PayTypeChooseActivity.product,
                                    101);
                            break;
                        case 1:
                            LogHelper.logInfo("pay",
                                    "alipay transaction success...");
                            break;
                    }
                    result.put("doType", "3");
                }
                break;
            case 4:
                boolean hasPrepare = false;
                try {
                    // A Looper is prepared only if this worker thread lacks one, and hasPrepare
                    // records that, so only a Looper created here is quit afterwards.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                        hasPrepare = true;
                    }
                    boolean isExist = false;
                    int time_count = 0;
                    AlipayHelper asp = new AlipayHelper(activity.context);
                    // poll the Alipay environment: first after 6 s, then every second, at most 10 times
                    do {
                        try {
                            // Example: the worst case sleeps 6 s and then nine more 1 s waits,
                            // giving ten checks in about 15 s.
                            if (time_count == 0)
                                Thread.sleep(6000);
                            else
                                Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A positive check breaks out before the counter moves, so time_count
                        // counts only the failed checks.
                        isExist = asp.isAlipayAvailable();
                        if (isExist)
                            break;
                        else
                            time_count++;
                        LogHelper.logInfo("pay", "isExistAliPayEnvironment count:" + String.valueOf(time_count));
                    } while (time_count < 10);
                    // An exception thrown before this point leaves the map without doType, so
                    // onPostExecute does nothing for that run.
                    result.put("doType", "4");
                    if (isExist)
                        result.put("isExistAliPayEnvironment", "1");
                    else
                        result.put("isExistAliPayEnvironment", "0");
                    if (hasPrepare) {
                        Looper.myLooper().quit();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return result;
    }

    protected void onPostExecute(HashMap<String, String> result) {
        // An empty map, from an unknown step or from a step 2, 3 or 4 that produced nothing,
        // matches no branch here and leaves the UI untouched.
        if (result.size() > 0) {
            int type = Integer.parseInt(result.get("doType"));
            switch (type) {
                case 1:
                    String str = result.get("doResult");
                    // On success with a payment present, payPal is fetched once via
                    // com.paypal.android.MEP.e.a() if still null. The Intent returned by
                    // payPal.a(payment, activity, new ResultDelegate()) is then started with
                    // request code 1, right after the progress dialog is dismissed.
                    if (str.equals("paypalGetOrderSuccess")) {
                        if (activity.paypalOrder != null) {
                            PayPalPayment payment = activity.paypalOrder.payment;
                            if (payment != null) {
                                if (activity.payPal == null)
                                    activity.payPal = com.paypal.android.MEP.e
                                            .a();
                                if (activity.payPal != null) {
                                    Intent paypalIntent = activity.payPal
                                            .a(payment, activity,
                                                    new ResultDelegate());
                                    activity.dismissProgressDialog();
                                    activity.startActivityForResult(
                                            paypalIntent,
                                            1);
                                }
                            } else {
                                // An order without a payment has its message shown in the PayPal
                                // result dialog instead.
                                activity.dismissProgressDialog();
                                String title = activity.context
                                        .getString(ResStrings.paypalResultTitle);
                                PayDialogs
                                        .showPayResult(
                                                activity,
                                                title,
                                                activity.paypalOrder.message,
                                                AppDrawables.payResultIcon);
                            }
                        } else {
                            activity.dismissProgressDialog();
                        }
                    } else if (str.equals("paypalGetOrderFail")) {
                        // A failed order only closes the progress dialog, and no message is shown.
                        activity.dismissProgressDialog();
                    }
                    break;
                // Steps 2 and 3 show the title and msg entries taken from the map built by
                // buildPayResultMap.
                case 2:
                case 3:
                    activity.dismissProgressDialog();
                    String title = result.get("title");
                    String msg = result.get("msg");
                    PayDialogs.showPayResult(activity, title,
                            msg, AppDrawables.payResultIcon);
                    break;
                case 4:
                    LogHelper.logInfo("pay", "alipay_install_dispose...");
                    activity.dismissProgressDialog();
                    // Only value 1 calls onAlipayInstalled; after ten failed checks, nothing
                    // happens beyond closing the dialog.
                    int isExistAliPayEnvironment = Integer.parseInt(result.get("isExistAliPayEnvironment"));
                    if (isExistAliPayEnvironment == 1)
                        activity.onAlipayInstalled();
                    break;
                // Any other doType just closes the progress dialog.
                default:
                    activity.dismissProgressDialog();
                    break;
            }
        }
        super.onPostExecute(result);
    }
}
