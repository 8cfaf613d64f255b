/*
 * Background thread that initialises PayPal for PayTypeChooseActivity and reports progress to the
 * activity's handler with numbered messages. FIRST_INIT sends message 3 carrying a title and text
 * bundle, runs initPayPal, sends 0 or 1 depending on com.paypal.android.MEP.e.a().c(), and
 * finishes with 4. RELOAD_INIT sends 5, waits half a second, then runs the same initialisation and
 * the same 0 or 1 report, without a closing 4.
 */
package ect.emessager.main.store.ui;

import android.os.Bundle;
import android.os.Message;

import ect.emessager.main.pay.paypal.PayPalPaymentBuilder;

class PayInitThread extends Thread {

    /**
     * Chooses which branch run takes and is fixed at construction.
     */
    private final InitType initType;

    final PayTypeChooseActivity activity;

    PayInitThread(PayTypeChooseActivity a, InitType initType) {
        super();
        this.activity = a;
        this.initType = initType;
    }

    @Override
    public void run() {
        switch (initType) {
            case FIRST_INIT:
                Message msg1 = new Message();
                msg1.what = 3;
                Bundle data = new Bundle();
                data.putString("title", "paypal");
                data.putString("msg", "paypal loading...");
                msg1.setData(data);
                activity.handler.sendMessage(msg1);
                new PayPalPaymentBuilder(activity.context)
                        .initPayPal(activity.context);
                if (com.paypal.android.MEP.e.a().c())
                    activity.handler.sendEmptyMessage(0);
                else
                    activity.handler.sendEmptyMessage(1);
                activity.handler.sendEmptyMessage(4);
                break;
            case RELOAD_INIT:
                activity.handler.sendEmptyMessage(5);
                try {
                    // An interrupt only prints its stack trace, and initialisation still goes
                    // ahead.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                new PayPalPaymentBuilder(activity.context)
                        .initPayPal(activity.context);
                if (com.paypal.android.MEP.e.a().c())
                    activity.handler.sendEmptyMessage(0);
                else
                    activity.handler.sendEmptyMessage(1);
                break;
        }
    }

}
