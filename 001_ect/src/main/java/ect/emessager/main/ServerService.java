/*
 * Service that starts one VipAlarmTimer when it is started with a "fromPay" bundle whose "type" is
 * "TimerGetVip". The timer carries the product type and pay type, and later hands them to
 * VipExpiryHandler. Binding is not supported, and destroying the service cancels a running timer.
 */
package ect.emessager.main;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;

import ect.emessager.serve.utils.LogHelper;

public class ServerService extends Service {
	
	private CountDownTimer timer;

    private final long timeoutMs = 60 * 1000L;

    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("fromPay");
            if (bundle != null) {
                String type = bundle.getString("type");
                if (type.equals("TimerGetVip")) {
                    int productTypeId = bundle.getInt("productTypeId");
                    int payType = bundle.getInt("payType");
                    startTimer(productTypeId, payType);
                }
            }
        }
		return super.onStartCommand(intent, flags, startId);
	}
    @Override
    public void onDestroy() {
        LogHelper.logInfo("timer", "ServerService onDestroy...");
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Only the first request creates a timer; later requests are ignored while the service lives,
     * even with different ids. The total is 15 000 ms and the tick interval 60 000 ms, so onFinish
     * runs about 15 s after start.
     */
    private void startTimer(int productTypeId, int payType) {
        if (timer == null) {
            timer = new VipAlarmTimer(this, 1000L * 15, timeoutMs, productTypeId, payType);
            timer.cancel();
            timer.start();
        }
    }
}
